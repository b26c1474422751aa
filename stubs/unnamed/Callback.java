// Stand-in for the UI toolkit's opaque listener that a drop-down or a polling task can be given.
package unnamed;

public class Callback {
}
