// Stand-in for the UI toolkit's opaque list sub-part (Container.getDefaultListPart).
package unnamed;

public class ListPart {
}
