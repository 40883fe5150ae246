/*
 * Supplies results by index, reports readiness and can be refreshed.
 */
package unnamed;

public interface Provider
{

    public abstract Result getItem(int index);

    public abstract boolean isReady();

    public abstract void refresh();
}
