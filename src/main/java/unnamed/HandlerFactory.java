/*
 * Each create call builds a fresh BasicHandler; nothing is cached.
 */
package unnamed;

public final class HandlerFactory {
    private static HandlerFactory instance = new HandlerFactory();

    protected HandlerFactory() {}

    public static Handler create() {
        return new BasicHandler();
    }
}
