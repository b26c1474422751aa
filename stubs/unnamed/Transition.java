// Stand-in for the UI toolkit's screen transition: opaque, the stand-in does not animate.
package unnamed;

public class Transition {
}
