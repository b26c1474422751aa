// Stand-in for the UI toolkit's opaque tag attached to a ComponentStyle.
package unnamed;

public class Tag {
}
