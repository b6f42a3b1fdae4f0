/*
 * Two flags for the mine tab: a red dot and a new-item tip.
 */
package unnamed;

/** What the mine tab has new. */
public final class MineTabInfo {
    public boolean showRedDot;
    public boolean showNewTip;
}
