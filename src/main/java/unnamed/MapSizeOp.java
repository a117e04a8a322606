package unnamed;

import java.util.Map;

/**
 * Returns the number of entries in the apps map.
 */
public class MapSizeOp extends AppIdProcedureBase {
	/**
	 * Creates a new instance of this command.
	 *
	 * @param appManager the application manager
	 */
	public MapSizeOp(final AppManager appManager) {
		// Opcode 0x15 with no parameters.
		super(appManager, 0x15, BaseCommand.EMPTY_PARAMS);
	}

	/**
	 * The context and params are ignored; the result is the current map size.
	 */
	public Status execute(final ContextStore context, final Object[] params) {
		final Map apps = getApps();
		return new IntStatus(apps.size());
	}
}
