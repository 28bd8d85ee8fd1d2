/*
 * Prepares a per-user install directory and keeps the lexicon data files in it in step with copies
 * bundled on the classpath. setupAppDir stores the directory path in app.licenseProps under
 * "appDir" and creates ldx, licenses, licenses/ext and ebooks beneath it; getAppDir,
 * isLicenseValid and copyFile all read that key back, so setupAppDir has to run first.
 * isLicenseValid checks the license fields and then runs checkVersion for the fw, l1, l2 and wn
 * sets, which calls copyFile when a set's installed version differs from the bundled one. copyFile
 * passes through copyLexFiles, ensureSubdir and copyResource to copyAndClose and transfer, which
 * stream each named resource to disk.
 */
package tellalia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;
import java.util.zip.ZipEntry;

public class LexiconInstaller
{
    /** Size of buffer to read/write */
    static int bufferSize = 2048;

    /**
     * Main application object; supplies licenseProps, which holds the "appDir" path, and settings,
     * which is checked before the extra license copy.
     */
    TELLALIA app;

    /** @param tellalia Application main class. */
LexiconInstaller(TELLALIA tellalia)
    {
		app = tellalia;
    }


    String getAppDir()
    {
		// Returns null until setupAppDir has stored the key.
		return app.licenseProps.getProperty("appDir");
    }


    /**
     * Returns true only when every check passes in order: a license code accepted by
     * InstallStepPanel.validateLicenseCode, a non-blank licenseHolder, a stored appDir, and an
     * installed, readable version file for each of the four lexicon sets. Because checkVersion
     * copies newer files as it goes, one call can update earlier sets before a later set fails.
     */
    boolean isLicenseValid(Properties p)
    {
		String validLic = p.getProperty("licenseCode");
		if( validLic==null )
			return false;
		if( !InstallStepPanel.validateLicenseCode( validLic, app ) )
			return false;  // The license is not valid
        String holder = p.getProperty("licenseHolder");
		if( holder==null )
	        return false;
		// A holder made only of whitespace counts as missing.
		if( holder.trim().equals( "" ) )
	        return false;
		String appDir = getAppDir();
		if( appDir==null )
        {
			return false;
        }
		// The trailing separator lets checkVersion append a set name directly, giving for example
		// appDir/ldx/fw/.
		String ldx = appDir+File.separator+"ldx"+File.separator;
		if( !checkVersion(ldx,"fw") ) return false;
		if( !checkVersion(ldx,"l1") ) return false;
		if( !checkVersion(ldx,"l2") ) return false;
		if( !checkVersion(ldx,"wn") ) return false;
		// A removed ebooks folder is recreated on every successful check, not only at setup.
		createEbooksDir( appDir );
		return true;
    }

	/**
	 * Compares the version key of the installed ldx/<name>/<name>.properties with that of
	 * <name>.properties on the classpath. A missing or unreadable installed file returns false; a
	 * missing bundled file returns true with no copy; differing versions trigger copyFile, and
	 * true is returned in that case too.
	 */
	private boolean checkVersion( String ldx, String name )
	{
		String resourceDir = ldx+name+File.separator;
		String path = resourceDir+name+".properties";
        Properties props = new Properties();
		String oldVersion = loadVersionFromFile( props, path );
		if( oldVersion==null ) return false;
		// props still holds the installed file's keys, so a bundled file without a version key
		// hands back the installed version and the two strings compare equal.
		String newVersion = loadVersionFromResource( props, name+".properties" );
		if( newVersion==null )
			{
			System.out.println( ".jar file missing: "+name );
			return true;
			}
		if( !oldVersion.equals( newVersion ) )
			{
	        System.out.println("New lexVersion: "+name+" "+newVersion);
			// The wn set is requested as idx.d, the key copyLexFiles and ensureSubdir use for it;
			// ensureSubdir maps it back to the wn folder.
			if( name.equals("wn") )
				copyFile("idx.d");
			else
				copyFile(name+".d");
			}
		return true;
	}

	/**
	 * Any failure, such as a missing file, prints the trace and returns null, which checkVersion
	 * treats as an invalid install; a file without a version key also yields null.
	 */
	private String loadVersionFromFile( Properties props, String path )
	{
		try
		{
		FileInputStream fis = new FileInputStream( path );
		props.load(fis);
		fis.close();
		return props.getProperty("version");
		}
	    catch(Exception e)
			{
			e.printStackTrace();
			return null;
			}
	}

	/**
	 * getResource returns null for an absent resource, so openStream throws NullPointerException;
	 * that and any load error fall to the catch and yield null without a trace.
	 */
	private String loadVersionFromResource( Properties props, String path )
	{
		try
		{
		props.load( getClass().getClassLoader().getResource( path ).openStream() );
		return props.getProperty("version");
		}
	    catch(Exception e)
			{
			return null;
			}
	}



    /**
     * The path is stored before anything is created, so the key is set even if directory creation
     * fails and only a stack trace is printed.
     */
    void setupAppDir( String userHome )
    {
		// Example: a home of /home/u gives /home/u/tellalia_plus1_4.
		String appDir = userHome+File.separator+"tellalia_plus1_4";
        app.licenseProps.put("appDir", appDir);
        try
        {
			createDirectories(appDir);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Failure to create the app or ldx folder throws and skips the rest; the license and ebooks
     * helpers catch their own failures instead.
     */
    private void createDirectories(String appDir)
		throws Exception
    {
        File d = new File(appDir);
        // The exists test comes first because mkdirs returns false for a folder that already
        // exists, which would otherwise be reported as a failure.
        if( !d.exists() )
            if( !d.mkdirs() )
				throw new IOException("Failed to create directory.\n"+appDir);
        String ldxDir = appDir+File.separator+"ldx";
        File dld = new File(ldxDir);
		if( !dld.exists() )
			if( !dld.mkdirs() )
				throw new IOException("Failed to create directory.\n"+ldxDir);
		createLicenseDirs(appDir);
		createEbooksDir(appDir);
    }


    private void createEbooksDir( String appDir )
    {
		try
		{
		File d = new File(appDir);
		String ebooksDir = appDir+File.separator+"ebooks";
		File de = new File( ebooksDir );
		if( !de.exists() )
            if( !de.mkdirs() )
				throw new IOException("Failed to create directory.\n"+ebooksDir);
		}
		catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    private void createLicenseDirs(String appDir)
    {
        File d = new File(appDir);
        String dir = appDir+File.separator+"licenses";
		// licenses is created before licenses/ext, the two targets copyLexFiles writes license
		// texts into.
		ensureDir( dir );
        dir = appDir+File.separator+"licenses"+File.separator+"ext";
		ensureDir( dir );
    }


    /**
     * Errors are printed, not thrown, so callers carry on with the next folder.
     */
    private void ensureDir(String dir)
    {
		try
		{
        File d = new File(dir);
        if( !d.exists() )
            if( !d.mkdirs() )
				throw new IOException("Failed to create directory.\n"+dir);
		}
		catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Copies the file group selected by lexResource into appDir/ldx, or the license texts into
     * appDir/licenses. The lookup only prints to standard error when the resource is absent;
     * copying goes ahead in either case.
     */
    void copyFile(String lexResource)
    {
		String appDir = app.licenseProps.getProperty("appDir");
        String ldxDir = appDir+File.separator+"ldx"+File.separator;
		URL resource = null;
		resource = findResource( lexResource );
		String resourceString = "";
        if( resource!=null ) resourceString = resource.toExternalForm();
		// Unpack from inside the running JAR file to local disk.
		if( true )
        {
            // Console trace naming the group being unpacked.
            System.out.println("1_6 "+lexResource);
			copyLexFiles(lexResource,appDir,ldxDir);
        }
	}


	private URL findResource( String lexResource )
	{
		URL res = getClass().getClassLoader().getResource( lexResource );
		if( res==null )
			System.err.println("****Resource not found: "+lexResource);
		return res;
	}


    /**
     * At most one branch runs, since the five keys are distinct; any other lexResource copies
     * nothing. Each lexicon branch writes the set's properties file first, then its data files,
     * into the subfolder returned by ensureSubdir.
     */
    private void copyLexFiles(String lexResource, String appDir, String ldxDir)
    {
		// create resourcePrefix directories if necessary
		String resourceName = "" ;
		// resourceName and dir live outside the try so the catch can report which file was in
		// progress.
		String dir = "" ;
        try
        {
			if( lexResource.equals("fw.d") )
			{
				dir = ensureSubdir(lexResource,ldxDir);
				resourceName = "fw.properties"; copyResource( resourceName, dir );
				resourceName = "fw.d"; copyResource( resourceName, dir );
				resourceName = "fwd2.d"; copyResource( resourceName, dir );
				resourceName = "wsd2.d"; copyResource( resourceName, dir );
				resourceName = "ow2.d"; copyResource( resourceName, dir );
			}

			if( lexResource.equals("l1.d") )
			{
				dir = ensureSubdir(lexResource,ldxDir);
				resourceName = "l1.properties"; copyResource( resourceName, dir );
				resourceName = "l1.d"; copyResource( resourceName, dir );
				resourceName = "l1fr.d"; copyResource( resourceName, dir );
				resourceName = "l1nl.d"; copyResource( resourceName, dir );
				resourceName = "l1sc.d"; copyResource( resourceName, dir );
			}

			if( lexResource.equals("l2.d") )
			{
				// cpds.d, exc.d, l2.d, l2fr.d, l2lf.d, l2sc.d,  l2.properties
				dir = ensureSubdir(lexResource,ldxDir);
				resourceName = "l2.properties"; copyResource( resourceName, dir );
				resourceName = "cpds.d"; copyResource( resourceName, dir );
				resourceName = "exc.d"; copyResource( resourceName, dir );
				resourceName = "l2.d"; copyResource( resourceName, dir );
				resourceName = "l2fr.d"; copyResource( resourceName, dir );
				resourceName = "l2lf.d"; copyResource( resourceName, dir );
				resourceName = "l2sc.d"; copyResource( resourceName, dir );
			}

			// Requested as idx.d but written to the wn folder, together with wn.properties, whose
			// version checkVersion reads for this set.
			if( lexResource.equals("idx.d") )
            {
				// fra.d, idx.d, poi.d, sns.d, syn.d
				dir = ensureSubdir(lexResource,ldxDir);
				resourceName = "wn.properties"; copyResource( resourceName, dir );
				resourceName = "fra.d"; copyResource( resourceName, dir );
				resourceName = "idx.d"; copyResource( resourceName, dir );
				resourceName = "poi.d"; copyResource( resourceName, dir );
				resourceName = "sns.d"; copyResource( resourceName, dir );
				resourceName = "syn.d"; copyResource( resourceName, dir );
				resourceName = "wor.d"; copyResource( resourceName, dir );
				resourceName = "glo.d"; copyResource( resourceName, dir );
			}

			// These targets are created by createLicenseDirs during setup; no folder is made here.
			if( lexResource.equals("license_fin.txt") )
            {
				// Licenses go in a different directory.
				dir = appDir+File.separator+"licenses"+File.separator;
				resourceName = "license_fin.txt"; copyResource( resourceName, dir );
				dir = appDir+File.separator+"licenses"+File.separator+"ext";
				resourceName = "wn_lex.txt"; copyResource( resourceName, dir );
				resourceName = "link_lex.txt"; copyResource( resourceName, dir );
				resourceName = "sun_artwork.txt"; copyResource( resourceName, dir );
				resourceName = "javadb.txt"; copyResource( resourceName, dir );
				if( app!=null && app.settings!=null )
					{
					// This extra license is copied only when the title contains "TELLALIA Plus".
					if( SettingsManager.appTitle.indexOf("TELLALIA Plus")!=-1 )
						{
						resourceName = "one-jar-license.txt"; copyResource( resourceName, dir );
						}
					}
			}
        }
        catch (Exception e)
        {
            // Any exception, including one raised by a resource missing from the classpath, ends
            // here and skips the remaining files of the group.
            System.out.println("unzip_1_6_LexFile "+lexResource+" "+ldxDir+" "+dir+" "+resourceName);
            e.printStackTrace();
        }
    }


    /**
     * Only IOException is caught here, so other exceptions reach copyLexFiles and stop its group.
     */
    private void copyResource(String resourceName, String dir)
    {
		try
		{
		// The leading slash makes Class.getResourceAsStream resolve from the classpath root
		// instead of the tellalia package.
		InputStream in = LexiconInstaller.class.getResourceAsStream("/"+resourceName);
		// FileOutputStream replaces any existing file of that name, so an updated set overwrites
		// the old files.
		OutputStream out = new FileOutputStream( dir+File.separator+resourceName );
		copyAndClose( in, out );
		}
		catch( IOException ioe )
		{
		ioe.printStackTrace();
		}
	}


    /**
	  * Copy bytes from an <tt>InputStream</tt> to an
	  * <tt>OutputStream</tt>, and close the streams.
	  */
	private void copyAndClose(InputStream in, OutputStream out)
		throws IOException
	{
		try
		{
			transfer(in, out);
		}
		finally
		{
			// The nested finally closes out even when in.close throws, and both streams are closed
			// even when transfer fails.
			try
			{
				in.close();
			}
			finally
			{
				out.close();
			}
		}
	}


	/**
	  * Copy bytes from InputStream to OutputStream.
	  */
	private void transfer(InputStream in, OutputStream out)
		throws IOException
	{
		// bufferSize is static, so changing it affects every instance.
		byte[] buffer = new byte[bufferSize];
        final int bufLength = buffer.length;
		while (true)
		{
			// read returns up to bufferSize bytes, possibly fewer, or -1 at end of stream; only
			// count bytes are written, so the last 904 bytes of a 5000-byte file read in 2048-byte
			// chunks are not padded.
			int count = in.read(buffer);
			if (count == -1)
			{
				out.flush();
				return;
			}
			out.write(buffer, 0, count);
		}
	}


    /**
     * Returns true when a zip entry's name is one of the files in the group named by lexResource;
     * the lists mirror those in copyLexFiles. The license group has no list here, so it always
     * gives false.
     */
    private boolean matchesEntry(String lexResource, ZipEntry z)
    {
        if( lexResource.equals("fw.d") )
		{
            if( z.getName().equals("fw.properties") ) return true;
            if( z.getName().equals("fw.d") ) return true;
            if( z.getName().equals("fwd2.d") ) return true;
            if( z.getName().equals("wsd2.d") ) return true;
            if( z.getName().equals("ow2.d") ) return true;
		}
        if( lexResource.equals("l1.d") )
		{
            if( z.getName().equals("l1.properties") ) return true;
            if( z.getName().equals("l1.d") ) return true;
            if( z.getName().equals("l1fr.d") ) return true;
            if( z.getName().equals("l1nl.d") ) return true;
            if( z.getName().equals("l1sc.d") ) return true;
		}
        if( lexResource.equals("l2.d") )
		{
            if( z.getName().equals("l2.properties") ) return true;
            if( z.getName().equals("cpds.d") ) return true;
            if( z.getName().equals("exc.d") ) return true;
            if( z.getName().equals("l2.d") ) return true;
            if( z.getName().equals("l2fr.d") ) return true;
            if( z.getName().equals("l2lf.d") ) return true;
            if( z.getName().equals("l2sc.d") ) return true;
		}
        if( lexResource.equals("idx.d") )
		{
            if( z.getName().equals("wn.properties") ) return true;
            if( z.getName().equals("fra.d") ) return true;
            if( z.getName().equals("idx.d") ) return true;
            if( z.getName().equals("poi.d") ) return true;
            if( z.getName().equals("sns.d") ) return true;
            if( z.getName().equals("syn.d") ) return true;
            if( z.getName().equals("wor.d") ) return true;
            if( z.getName().equals("glo.d") ) return true;
		}
		return false;
    }


	/**
	 * Makes sure a subdirectory exists for this resourcePrefix
	 * within the ldx directory.  Returns a String representation
	 * of this resource's directory.
	 */
	private String ensureSubdir( String lexResource, String ldxDir )
		throws Exception
	{
		String dir = "";
        // idx.d maps to the wn folder, matching the path checkVersion reads for the wn set.
        if( lexResource.equals("fw.d") )
            dir = ldxDir+"fw"+File.separator;
        else if( lexResource.equals("l1.d") )
            dir = ldxDir+"l1"+File.separator;
        else if( lexResource.equals("l2.d") )
            dir = ldxDir+"l2"+File.separator;
        else if( lexResource.equals("idx.d") )
            dir = ldxDir+"wn"+File.separator;
		// mkdirs also creates ldx itself if it is missing; the exists test avoids treating an
		// existing folder as a failure.
		File d = new File(dir);
        if( !d.exists() )
            if( !d.mkdirs() )
				throw new IOException("Failed to create directory.\n"+dir);
		return dir;
    }

}
