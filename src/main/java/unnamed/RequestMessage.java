/*
 * Message that carries a FileTag request; when applied it hands itself to the visitor, not to the
 * dispatcher.
 */
package unnamed;

public class RequestMessage extends BasePaintable {
	private final FileTag request;

	public RequestMessage(final FileTag request) {
		super();
		this.request = request;
	}

	public void apply(EventVisitor visitor, EventDispatcher service) {
		visitor.handle(this);
	}

	public FileTag getRequest() {
		return this.request;
	}
}
