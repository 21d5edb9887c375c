package com.soltano.transform.engine.helper.html.PocketIE;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Helps convert images found in HTML to
 * scale with the attached device.
 **/
 
public class ImageHelper implements Helper
{
	ImageTransform imageTransform;
	
	// the thumbnail for a wide image will have a width of 200 pixels
	public static final int THUMBNAIL_WIDTH = 200;
	// default thumbnail height; recalculated from the image's proportions
	public static int THUMBNAIL_HEIGHT = 100;
	// if an image is greater than 220 px wide we equate that as over the
	// visible part of the PocketPC
	public static final int MAX_WIDTH = 220;
	// if an image is greater than 320 px high we equate that as over the
	// visible part of the PocketPC and it may not scroll on the screen
	public static final int MAX_HEIGHT = 320;
	public static double ASPECT_RATIO = 1;
	/**
	 * Set in help() before createThumbnail runs, because cacheOriginalImage writes to this path.
	 */
	private String cache_orig_file = "";
	

	/**
	 * Scales an image part for the device. Images wider than MAX_WIDTH get a JPEG thumbnail, an
	 * H:ref to a page showing the original, and a generated UIML page. The original is copied into
	 * the cache in every case.
	 */
	public void help(Part part) throws Exception
	{
		// find the root path of the host in the file system
		// this will be passed in as the System property variable
		// called "liquidapps.current.url.path" as in
		// c:/application/servers/.../download/fileuser/testid/

		String root_path = System.getProperty("liquidapps.current.url.path");
		if (root_path != null) root_path = convertToFileSystemFormat(root_path);
		// root_path will be null if the property is not set; the working
		// directory is used instead
		System.out.println("");
		System.out.println("current file path is " + root_path);
	
		if (root_path == null)
		{
			root_path = System.getProperty("user.dir");
			// A trailing separator makes root_dir below keep the whole working directory.
			if (!root_path.endsWith(File.separator)) root_path = root_path + File.separator;
		}

		// obtain the URL for the original page
		String actual_url = System.getProperty("liquidapps.current.url");
		System.out.println("actual_url is " + actual_url);
		
		//check to see if image-source attribute is associated with style element directly
		//or with particular element		
		List property_set = part.getStyle().getProperties();
		Property sourceProp = part.getProperty("G:image-source");
		if (!property_set.contains(sourceProp) && root_path != null)
		{				

			String imageSourceValue = (String)sourceProp.getValue();
			String imageSourceValue_lc = imageSourceValue.toLowerCase();
			System.out.println("imageSourceValue: " + imageSourceValue);
			// Example: "a/../../x.gif" climbs above its start and is refused, while "a/../x.gif"
			// is accepted.
			if (leavesBaseFolder(imageSourceValue))
			{
				String errorMessage = "Warning:  the value of G:image-source refers to a location outside of its folder.";
				errorMessage += System.getProperty("line.separator") + "transforming of image aborted";
				throw new Exception(errorMessage);
			}
			// set up filesystem navigation variables and then instance a ImageTransform object
			String cache_path = System.getProperty("liquidapps.current.url.cache.path");
			cache_orig_file = cache_path + convertToFileSystemFormat(imageSourceValue);
			System.out.println("cache_orig_file :" + cache_orig_file);
									
			//the filename of G:image-source is always relative to part in which
			// attached. Need to work out absolute filesystem path to correctly
			// retrieve the image
			String root_dir = root_path.substring(0, root_path.lastIndexOf(File.separator)+1);
			
			System.out.println("root_path  = " + root_dir);
			System.out.println("cache_path = " + cache_path);

			//if the image source is external to the root path of the app server
			//then it cannot be retrieved directly from file system, it must first
			//be downloaded
			String filename = null;

			// We first test to see if this reference specifies an external HTTP or HTTPS resource
			// External resources are downloaded first
			// http://www.external.example/ may be mixed case
			// HTTP://www.external.example/ may be mixed case
			if (imageSourceValue_lc.indexOf("http:") != -1 || imageSourceValue_lc.indexOf("https:") != -1)
			{
				filename = retrieveExternalImage(imageSourceValue);		
				if (filename == null)
				{
					System.err.println("Warning: UIML contained external image that could not be downloaded, page may not display correctly");
					// If the download fails, the URL itself is passed on as the file name.
					filename = imageSourceValue;
				}
				else
				{
					// From here on, the source is the local copy's path, starting at its first
					// "download". Thumbnail and cache names then follow the downloaded file.
					imageSourceValue = filename.substring(filename.indexOf("download"));
				}
			}
			else
			{				 
				filename = root_dir + convertToFileSystemFormat(imageSourceValue);
			}
			System.out.println("image filename = " + filename);	
					
							
			//create image object
			ImageTransform imgTran = null;

			imgTran = new ImageTransform(filename);
			// Must run before the thumbnail names are built, since those names embed
			// THUMBNAIL_HEIGHT as set here.
			analyzeImage(imgTran);
			
			//place thumbnail in the cache
			String thumbnail_filename = cache_path + convertToFileSystemFormat(imageSourceValue);
			
			
			//strip file extension and append information that creates jpg format
			int fileType_index = -1;
			fileType_index = thumbnail_filename.lastIndexOf(".");
			// Example: "img/logo.gif" for an 800x600 image becomes "img/logo_200x150.jpg". A name
			// whose only dot is its first character counts as having no extension.
			if (fileType_index > 0)
			{
				//create thumbnail filename
				thumbnail_filename = thumbnail_filename.substring(0,fileType_index) + "_" + THUMBNAIL_WIDTH + "x" + THUMBNAIL_HEIGHT + ".jpg";

			}
			else			
			{
				//There is no file extension, so the image type cannot be determined
				String errorMessage = "Warning:  the value of G:image-source does not have a file extension associated with it.";
				errorMessage += System.getProperty("line.separator") + "transforming of image aborted";
				throw new Exception(errorMessage);
			}
			
			System.out.println("image thumbnail filename = " + thumbnail_filename);	

			// The thumbnail file name is not accessible relative to the URL resource path
			// we just need the name of the file on the filesystem. We need to calculate
			// a relative path like the following:
			//      "file://server.example/download/someuser/u0000000000/knowledge/client_x/client_x_180x94.jpg"
			String thumbnail_urlpath = thumbnail_filename;
			if (actual_url != null)	
			{
				// we have the actual URL of the HTML, so we can build a relative
				// path relative to the HTTP server. Strip off the file name to get the URL path
				// and build the relative path starting in the same folders
				// Example: if actual_url is "file://server.example/download/someuser/u0000000000/knowledge/client_x2.uiml"
				//          then thumbnail_urlpath will start with "file://server.example/download/someuser/u0000000000/knowledge/client_x"
				// If the HTML file is located in another folder then this will display the thumbnail with a broken link
				int slashIdx = actual_url.lastIndexOf("/");
				slashIdx++;
				thumbnail_urlpath = actual_url.substring(0,slashIdx) + imageSourceValue;
				
				// Example: a page URL ".../knowledge/page.uiml" with source "logo.gif" gives
				// ".../knowledge/logo_200x150.jpg". The thumbnail link is relative to the page's
				// folder.
				thumbnail_urlpath = actual_url.substring(0,slashIdx) + imageSourceValue.substring(0, imageSourceValue.lastIndexOf(".")) + "_" + THUMBNAIL_WIDTH + "x" + THUMBNAIL_HEIGHT + ".jpg";
			}
			else
			{
				// there is no current URL location of the HTML to derive the relative path
				// we will convert the filename into a URL formatted string and put it in the
				// src attribute
				File thumbFile = new File(thumbnail_filename);
				thumbnail_urlpath = thumbFile.toURL().toString();
			}					
			
			//create the thumbnail if the image is too wide;
			//the original image is cached in either case
			boolean thumbnail_required = false;
			// Also copies the original into the cache, whether or not a thumbnail was made.
			thumbnail_required = createThumbnail(imgTran, thumbnail_filename, filename);
			//there is no point replacing the linked attribute
			// with a thumbnail if unnecessary
			if (thumbnail_required)
			{
				//generate random number for making files unique
				int randomNumber = new Random().nextInt() % 2343321 + 10;		
				// Math.abs gives a value from 0 to 2343330. The _xx suffix and the anchor share
				// it, so the link and the anchor name match.
				String xxString = "_xx" + Math.abs(randomNumber);
				String anchorName = "anchor" + Math.abs(randomNumber);
	
	
				//modify generated element UIML to include H:ref and H:name properties in order to use
				//"return to thumbnail" function
				Property newImageLink = UIMLElementFactory.createProperty(part.getStyle());
				newImageLink.setPartName(part.getId());
				newImageLink.setName("H:ref");
				//instance of attached file
				if (actual_url == null)
				{
					File newFile = new File(root_path + xxString + ".html");
					newImageLink.setValue(newFile.toURL().toString());
				}
				else
				{
					// Example: ".../page.uiml" becomes ".../page" followed by "_xx123.html".
					String urlBase = actual_url.substring(0,actual_url.lastIndexOf("."));
					newImageLink.setValue(urlBase + xxString + ".html");
				}

				Property addHREFName = UIMLElementFactory.createProperty(part.getStyle());
				addHREFName.setPartName(part.getId());
				addHREFName.setName("H:name");
				addHREFName.setValue(anchorName);
	
				//Tell users they can click the thumbnail to see the original size
				Property messageText = UIMLElementFactory.createProperty(part.getStyle());
				messageText.setPartName(part.getId());
				messageText.setName("G:text");			
				messageText.setValue("Click Image to see original size <br>");
				
				// reset the HTML image reference to point to the new name and dimensions
				Property imageSource = part.getProperty("G:image-source");
				// The source now points to the thumbnail. imageSourceValue still holds the
				// original for the generated page.
				imageSource.setValue(thumbnail_urlpath);
	
	
				// generate the original file for the user upon clicking
				// on the thumbnail
				//strip file extension and append information that creates uiml
				//this is set for the directory name of the downloaded files
				//the directory name will be the name of the orginal file not in the
				//same location as the thumbnail file
				String output_dir = null;
				if (actual_url == null)
				{
					output_dir = root_path;
				}
				else
				{
					// Example: cache_path plus "page" for ".../page.uiml". The "_xx123.uiml"
					// suffix is added straight onto this, so it forms a file name, not a folder.
					output_dir = cache_path + actual_url.substring(actual_url.lastIndexOf("/")+1,actual_url.lastIndexOf("."));
				}							

				// This file name is derived from the cache_path of the downloadable 
				// program cache. This file cannot be accessed relative to the URL resource.
				// We need a file URL
				File original_file = new File(output_dir + xxString + ".uiml");
				System.out.println("");
				System.out.println("");
				System.out.println("file name of new file is " + original_file.toString());
				System.out.println("file link is " + actual_url + "#" + anchorName + ".uiml");
				System.out.println("");
				System.out.println("");
				
				if (actual_url == null)
				{
					// Without a page URL, the Back link of the generated page holds fixed text.
					generateUIMLDocument(original_file,"original file name", imageSourceValue);
				}
				else
				{
					generateUIMLDocument(original_file, actual_url + "#" + anchorName, imageSourceValue);
				}				
			}
				
			
							
		}
		else
		{
			System.err.println("Warning: ImageHelper couldn't find reference to orginial file");
		}
	}
	/**
	 * Writes a small UIML page with a Back link, the original image unscaled, and a note. Errors
	 * are printed, not thrown, so help() carries on.
	 */
	private void generateUIMLDocument(File genLoc,String linkvalue, String orignalFilelocation)
	{
		try
		{
			PrintWriter out = new PrintWriter(new FileWriter(genLoc));
			
			out.println("<?xml version=\"1.0\"?>");
			out.println("<uiml>");
			out.println("<interface>");
			out.println("<structure>");
			out.println("<part class=\"G:TopContainer\">");
			out.println(" <part class=\"H:Link\">");
			out.println("  <style>");
			out.println("   <property name=\"G:text\">Back</property>");
			out.println("   <property name=\"H:ref\">" + linkvalue + "</property>");
			out.println("  </style>");
			out.println(" </part>");
			out.println(" <part class=\"G:Image\">");
			out.println("  <style>");
			out.println("   <property name=\"G:scalable\">false</property>");
			// The & is replaced before < so the & of each &lt; is not escaped again.
			out.println("   <property name=\"G:image-source\">" + orignalFilelocation.replace("&", "&amp;").replace("<", "&lt;") + "</property>");
			out.println("  </style>");
			out.println(" </part>");
			out.println(" <part class=\"G:Text\">");
			out.println("  <style>");
			out.println("   <property name=\"G:text\">Note: In order to see the image in its original size, please make sure you have the fit to screen option turned off</property>");
			out.println("  </style>");
			out.println(" </part>");
			out.println("</part>");
			out.println("</structure>");
			out.println("</interface>");
			out.println("<peers>");
			out.println(" <presentation base=\"GenericJH_1.1_Soltano_1.0\"/>");
			out.println("</peers>");
			out.println("</uiml>");
			
			out.flush();
			out.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private String convertToFileSystemFormat(String filename)
	{
		// Only '/' is converted; a backslash is kept as it is.
		return filename.replace('/', File.separatorChar);
	}

	/**
	 * True as soon as ".." climbs above the starting folder. Backslashes count as separators, and
	 * "." or empty segments from "//" do not change the depth.
	 */
	private boolean leavesBaseFolder(String relative)
	{
		String[] segments = relative.replace('\\', '/').split("/");
		int depth = 0;
		for (int i = 0; i < segments.length; i++)
		{
			String segment = segments[i];
			if (segment.equals("..")) depth--;
			else if (segment.length() > 0 && !segment.equals(".")) depth++;
			if (depth < 0) return true;
		}
		return false;
	}
	
	private void analyzeImage(ImageTransform image)
	{
		int image_w = image.getImageWidth();
		int image_h = image.getImageHeight();
		
		ASPECT_RATIO = (double)image_w/(double)image_h;
		if (image.getImageWidth() > ImageHelper.MAX_WIDTH || image.getImageHeight() > ImageHelper.MAX_HEIGHT)
		{
			// Example: 800x600 gives 200*600/800 = 150. The floor of 1 keeps very wide images at
			// least one pixel high.
			THUMBNAIL_HEIGHT = Math.max(1, THUMBNAIL_WIDTH * image_h / image_w);
		}
		return;
	}
	
	private boolean createThumbnail(ImageTransform image, String file_name, String image_location) throws IOException
	{
		System.out.println(image.getImageWidth() + " > " + ImageHelper.MAX_WIDTH);
		// Only width triggers a thumbnail. A tall, narrow image is cached but not scaled.
		if (image.getImageWidth() > ImageHelper.MAX_WIDTH)
		{
			image.scale(THUMBNAIL_WIDTH,THUMBNAIL_HEIGHT);
			image.saveAsJPEG(file_name);
			
			Date d = new Date();
			System.out.println("createThumbnail " + file_name + ": " + d.toString());

			// given the thumbnail has been created we will now copy the original file to the
			// cache
			cacheOriginalImage(image_location);
			return true;
		}
		else
		{
			// there is no need to create a thumbnail
			// image_location represents the original file
			// now we must ensure that the cache can return the original file.
			// the cache_orig_file represents the filename on the filesystem of the format
			// required to satisfy any HTTP requests for the script.
			cacheOriginalImage(image_location);
		}
		
		return false;
	}
	
	private void cacheOriginalImage(String file_name)
	{
		try
		{
			// We should first create the necessary subfolders to place the new file
			File subfolder = new File(cache_orig_file.substring(0,cache_orig_file.lastIndexOf(File.separator)+1));
			subfolder.mkdirs();
			
			String input_file_name = file_name;
			// the output file represents the location of where the file needs to be save in the file system
			// the design of the cache lookup will have to be based upon this location on the server.
			String output_file_name = cache_orig_file;		
			File out_file = new File(output_file_name);
		
			// Both streams are closed by try-with-resources. A copy error is printed and
			// swallowed.
			try (FileOutputStream out = new FileOutputStream(out_file);
				FileInputStream in = new FileInputStream(input_file_name))
			{
				int data = -1;
				
				while ((data = in.read()) != -1)
				{
					out.write(data);
				}
				
				out.flush();
			}
						
			Date d = new Date();
			System.out.println("cache unresized image " + cache_orig_file + " : " + d.toString());
			
			
		}
		
		
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	
	
	/**
	 * Downloads the URL to cache.dir/gen/<request folder>/downloaded/<last URL segment>. Returns
	 * that path, or null on any failure so the caller falls back to the URL.
	 */
	private String retrieveExternalImage(String URLValue)
	{
		try
		{
			URL url = new URL(URLValue);
			URLConnection yc = url.openConnection();
			InputStream in = yc.getInputStream();

			String req = System.getProperty("req.getPathInfo");
			// The filepath here is the absolute filepath of the HTML the request originated from
			String filepath = convertToFileSystemFormat(req);
			// The filepath maybe absolute but the absolute position should not be extended
			// to the download directory
			filepath = filepath.substring(0, filepath.lastIndexOf(File.separator));
			String liquidapps_home = System.getProperty("liquidapps.cache.dir") + File.separator;
			String dir = liquidapps_home + "gen" + File.separator + filepath + File.separator;
			dir = dir + "downloaded";
			File f = new File(dir);
			f.mkdirs();	
			
			String downloadName = URLValue.substring(URLValue.lastIndexOf("/")+1);
			// The name is appended to dir, so a segment such as ".." is refused before anything is
			// written.
			if (leavesBaseFolder(downloadName))
			{
				in.close();
				return null;
			}
			String tmp = dir + File.separator + downloadName;
			System.out.println("this is tmp " + tmp);
			   
			BufferedInputStream bin = new BufferedInputStream(in);
			FileOutputStream fo = new FileOutputStream(tmp);
			BufferedOutputStream bout = new BufferedOutputStream(fo);

			int data = -1;
   
			while ((data = bin.read()) != -1)
			{
				bout.write(data);
			}
			bout.flush();
			bout.close();
			bin.close();
			return tmp;
		}
		catch(UnknownHostException uh)
		{
			System.out.println(uh);
		}
		catch(MalformedURLException mu)
		{
			System.out.println(mu);
		}
		catch(IOException ioe)
		{
			System.out.println(ioe);
		}
		return null;
	}
 	
}
