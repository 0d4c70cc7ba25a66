package uk.co.dornezo.forgeutils;

import java.awt.Dimension;
import java.awt.Image;

/**
 * Image source manipulation
 */
public class ImageUtils
{
    public enum ImageFit
    {
        /**
         * Stretch image to the width of container
         */
        FIT_WIDTH,
        /**
         * Stretch image to the height of container
         */
        FIT_HEIGHT,
        /**
         * Stretch image to fit container, but don't cut any of the image off when finished
         */
        FIT_BOTH,
        /**
         * Stretch image to fit container, may cut image off when finished
         */
        FIT_OVERFLOW 
    }
    
    /**
     * Gets a scaled version of image
     * @param image base image
     * @param fit method to use to scale image
     * @param container size to scale image inside
     * @return scaled image
     */
    public static Image getScaledImage(Image image, ImageFit fit, Dimension container)
    {
        int width = 0;
        int height = 0;
        // getWidth and getHeight return -1 while the image's size is not yet known. Every fit
        // divides by these values.
        int sourceWidth = image.getWidth(null);
        int sourceHeight = image.getHeight(null);
 
        switch (fit)
        {
            case FIT_WIDTH:
                width = container.width;
                // For example, a 400x200 source fit to width 100 gives factor 0.25 and height 50.
                // The int cast truncates rather than rounds.
                height = (int)(sourceHeight * ((float)width/sourceWidth));
                break;
            case FIT_HEIGHT:
                height = container.height;
                width = (int)(sourceWidth * ((float)height/sourceHeight));
                break;
            case  FIT_BOTH:
                // Scale by the smaller factor so the whole image stays inside
                if (((float)container.height/sourceHeight) <= ((float)container.width/sourceWidth))
                {
                    height = container.height;
                    width = (int)(sourceWidth * ((float)height/sourceHeight));
                }
                else
                {
                    // For example, a 400x200 source in a 100x100 container has width factor 0.25
                    // and height factor 0.5. The width wins, giving 100x50.
                    width = container.width;
                    height = (int)(sourceHeight * ((float)width/sourceWidth));
                }
                break;
            case FIT_OVERFLOW:
                // Scale by the larger factor so the container is fully covered
                if (((float)container.height/sourceHeight) >= ((float)container.width/sourceWidth))
                {
                    // For the same 400x200 source in 100x100, the height factor 0.5 wins, giving
                    // 200x100. The container is covered and the sides overflow.
                    height = container.height;
                    width = (int)(sourceWidth * ((float)height/sourceHeight));
                }
                else
                {
                    width = container.width;
                    height = (int)(sourceHeight * ((float)width/sourceWidth));
                }
                break;
        }
        
        // If truncation gives a width or height of 0, for instance a very wide image fit to a
        // small height, getScaledInstance throws IllegalArgumentException.
        return image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
    }
}
