/*
 * Scales a 400 by 200 image into a 100 by 100 box with each ImageFit and checks the size that
 * comes out.
 */
package uk.co.dornezo.forgeutils;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import javax.swing.ImageIcon;

import org.junit.Test;

public class ImageUtilsTest
{
    private static Dimension scaledSize(ImageUtils.ImageFit fit)
    {
        Image source = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        // ImageIcon waits until the scaled instance is loaded, so its size is known
        ImageIcon icon = new ImageIcon(ImageUtils.getScaledImage(source, fit, new Dimension(100, 100)));
        return new Dimension(icon.getIconWidth(), icon.getIconHeight());
    }

    @Test
    public void eachFitGivesTheSizeItsCommentsWorkOut()
    {
        // The source is 2:1, so matching the width gives 100 by 50 and matching the height gives
        // 200 by 100. FIT_BOTH keeps the whole image inside the box, as width does, and
        // FIT_OVERFLOW covers the box, as height does.
        assertEquals(new Dimension(100, 50), scaledSize(ImageUtils.ImageFit.FIT_WIDTH));
        assertEquals(new Dimension(200, 100), scaledSize(ImageUtils.ImageFit.FIT_HEIGHT));
        assertEquals(new Dimension(100, 50), scaledSize(ImageUtils.ImageFit.FIT_BOTH));
        assertEquals(new Dimension(200, 100), scaledSize(ImageUtils.ImageFit.FIT_OVERFLOW));
    }
}
