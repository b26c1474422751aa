// Stand-in for the UI toolkit's list model as the drop-down and its popup share it.
package unnamed;

public interface ItemModel extends Items {
}
