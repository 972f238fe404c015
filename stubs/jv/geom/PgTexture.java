/*
 * Stand-in for the JavaView library: the image of a surface texture. The display draws no
 * texture, so the blending mode is not kept.
 */
package jv.geom;

import java.awt.Image;

public class PgTexture {
	protected Image m_image;

	public void setImage(Image image) { m_image = image; }

	public Image getImage() { return m_image; }

	public void setBlendingMode(int mode) { }
}
