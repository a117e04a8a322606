package unnamed;

/**
 * Initiate shutdown of the player application.
 * @see Shutdownable
 * 
 */
public class ShutdownHandler implements ResultHandler {

    private final Shutdownable app;

    public ShutdownHandler(Shutdownable app) {
        super();
        this.app = app;
    }

    public void handle(OperandStack stack) {
        // The operand stack is ignored; this handler only triggers shutdown.
        this.app.initiateShutdown();
    }

}
