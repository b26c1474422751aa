// Stand-in for the UI toolkit's border of a style (ComponentStyle.setBorder/getBorder): opaque, the stand-in draws no borders.
package unnamed;

public class Border {
}
