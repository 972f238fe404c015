/*
 * Stand-in for the JavaView library: an image loaded from a URL.
 */
package jv.objectGui;

import java.awt.Image;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class PsImage {
	protected final URL m_url;
	protected Image m_image;

	public PsImage(URL url) { m_url = url; }

	public void loadImage() {
		try {
			m_image = ImageIO.read(m_url);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Image getImage() { return m_image; }
}
