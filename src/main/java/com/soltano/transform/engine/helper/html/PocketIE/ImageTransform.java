/*
 * Loads an image file through ImageIcon, keeps its natural width and height, and redraws it into
 * an RGB BufferedImage of a requested size, which can then be written out as a JPEG. The
 * constructor calls scale with the natural size, so scaledImage already holds a full-size copy. A
 * later scale call replaces it, and saveAsJPEG always writes whichever version scale produced
 * last.
 */
package com.soltano.transform.engine.helper.html.PocketIE;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.ImageIcon;

/**
 * Helps conversion of image files into JPEG format.
 **/

public class ImageTransform
{
   private Image image;
   // the bufered image represents the in memory representation of the scaled
   // jpeg
   private BufferedImage scaledImage;
   private int new_w;
   private int new_h;
   private int image_width;
   private int image_height;
   private String imagename;
   

   public ImageTransform(String name)
   {
      File file = new File(name);
      try
      {
         System.out.println("");
         System.out.println("Retrieve image at location ");
         System.out.println(file.toURL());
         System.out.println("");
         ImageIcon icon = new ImageIcon(file.toURL());
         imagename = file.toURL().toString();
         image = icon.getImage();
         // scale runs before the width and height fields are set, and an exception thrown before
         // the assignments below leaves both at 0.
         scale(icon.getIconWidth(),icon.getIconHeight());
         image_width = icon.getIconWidth();
         image_height = icon.getIconHeight();
      }
      catch (Exception e)
      {         
         System.err.println("error perform image transform");
         e.printStackTrace();
      }
   }
   
   public int getImageWidth()
   {
   	return(image_width);	
   }
   
   public int getImageHeight()
   {
   	return(image_height);	
   }
   
   public void scale(int newWidth, int newHeight)
   {
      try
      {
         // create a new image of the proper size
         new_w = newWidth;
         new_h = newHeight;
         // TYPE_INT_RGB has no alpha channel, so transparent areas of the source are not kept as
         // transparency.
         scaledImage = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_RGB);

         // The source we're going to create it from
         //  This draws an image into another image
         Graphics2D g2d = scaledImage.createGraphics();
         // Bilinear interpolation blends neighbouring pixels, which gives a smoother result when
         // shrinking, for example 400x300 down to 200x150.
         g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
         // This draws the original image into the new size
         g2d.drawImage(image, 0,0,newWidth,newHeight,null);
         g2d.dispose();
      }
      catch(Exception e)
      {
      	System.out.println();
      	System.out.println("Error: An error occurred while scaling the image " + System.getProperty("line.separator") + imagename);
      	System.out.println(e.getMessage());
      	e.printStackTrace();
      	System.out.println();
      }
   }

   public void saveAsJPEG(String dest) throws IOException
   {
      try
      {
         // A null scaledImage means the BufferedImage was never created.
         if (scaledImage == null) throw new IOException("there is no image to save from " + imagename);
         // Remove FileName
         // ensure all directories exist for this file name prior
         // to writing
         String dirnamegenloc = dest.substring(0,dest.lastIndexOf(File.separator)+1);
         File dirgenloc = new File(dirnamegenloc);
         dirgenloc.mkdirs();

         
         FileOutputStream genLocation = null;
         File f = new File(dest);
         genLocation = new FileOutputStream(f);
         
         JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(genLocation);
         JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(scaledImage);
         // 1.0 is the encoder's highest quality, and false does not force baseline-compatible
         // quantization tables.
         param.setQuality((float)1.0, false);
         encoder.encode(scaledImage, param);
         genLocation.flush();
         genLocation.close();

      }
      catch(IOException e)
      {
         // The exception is logged and rethrown, so callers still see the failure.
         System.out.println(e);
         throw e;
      }
   }
}
