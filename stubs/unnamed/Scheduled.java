// Stand-in for the UI toolkit's scheduled-task marker: PollingTask implements it.
package unnamed;

public interface Scheduled {
}
