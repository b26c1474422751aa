// Stand-in for the UI toolkit's empty filler component.
package unnamed;

public class Filler extends Box {
}
