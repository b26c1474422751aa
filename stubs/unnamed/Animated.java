// Stand-in for the UI toolkit's animation marker: AnimatedIndexedImage implements it.
package unnamed;

public interface Animated {
}
