/*
 * Asks the implementer to rebuild its list, for instance from disk.
 */
package fenretec.listener;

public interface ListRefreshListener {
    void onRefresh();
}
