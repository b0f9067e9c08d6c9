/*
 * Reads and writes one file in the app's private files directory, named at construction, either as
 * raw bytes or as a Java-serialized object. Every failure to open, read, write or close is
 * rethrown as an unchecked RuntimeException carrying the filename, so callers handle no checked
 * exceptions. isFileExists lets them learn first whether a read would find the file.
 */
package ca.quanerio.qc.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class InternalStorage {
    private Context context;
    private String filename;

    public InternalStorage(Context cx, String pFilename) {
	this.context = cx;
	this.filename = pFilename;
    }

    public boolean isFileExists() {
	File fileTmp = new File(this.context.getFilesDir(), this.filename);
	return fileTmp.exists();
    }

    public void writeInternalStoragePrivate(byte[] content) {
	FileOutputStream fos = null;
	try {
	    // MODE_PRIVATE replaces any existing content, so each write leaves only the new bytes.
	    fos = this.context.openFileOutput(this.filename, Context.MODE_PRIVATE);
	    fos.write(content);
	    fos.close();
	} catch (FileNotFoundException fnf) {
	    throw new RuntimeException("Could not open file " + this.filename, fnf);
	} catch (IOException ex) {
	    throw new RuntimeException("Could not read file " + this.filename, ex);
	} finally {
	    // The stream may already have been closed in the try block, and closing a file stream
	    // again has no effect. This second close covers the paths where an exception skipped the
	    // first.
	    if (fos != null)
		try {
		    fos.close();
		} catch (IOException grr) {
		    throw new RuntimeException("Error on close of " + this.filename, grr);
		}
	}
    }

    public void writeInternalStorageObjectPrivate(Object pObject) {
	FileOutputStream fos = null;
	try {
	    fos = this.context.openFileOutput(this.filename, Context.MODE_PRIVATE);
	    // The object must be Serializable; otherwise writeObject throws an IOException subtype and
	    // lands in the branch below.
	    ObjectOutputStream os = new ObjectOutputStream(fos);
	    os.writeObject(pObject);
	    os.close();
	} catch (FileNotFoundException fnf) {
	    throw new RuntimeException("Could not open file " + this.filename, fnf);
	} catch (IOException ex) {
	    throw new RuntimeException("Could not write to file " + this.filename, ex);
	} finally {
	    if (fos != null)
		try {
		    fos.close();
		} catch (IOException grr) {
		    throw new RuntimeException("Error on close of " + this.filename, grr);
		}
	}
    }

    public byte[] readInternalStoragePrivate() {

	int len = 1024;
	byte[] buffer = new byte[len];
	FileInputStream fis = null;
	try {
	    fis = this.context.openFileInput(this.filename);
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();

	    // Reads in 1024-byte chunks until read returns -1, so a 2500-byte file arrives as 1024,
	    // 1024 and 452 bytes. An empty file yields an empty array, not null.
	    int nrb = fis.read(buffer, 0, len);
	    while (nrb != -1) {
		baos.write(buffer, 0, nrb);
		nrb = fis.read(buffer, 0, len);
	    }
	    // buffer is replaced by the collected content, so the returned array is exactly the file's
	    // length.
	    buffer = baos.toByteArray();
	    fis.close();
	} catch (FileNotFoundException fnf) {
	    throw new RuntimeException("Could not open file " + this.filename, fnf);
	} catch (IOException ex) {
	    throw new RuntimeException("Could not read file " + this.filename, ex);
	} finally {
	    if (fis != null)
		try {
		    fis.close();
		} catch (IOException grr) {
		    throw new RuntimeException("Error on close of " + this.filename, grr);
		}
	}
	return buffer;
    }

    public Object readInternalStorageOjectPrivate() {
	FileInputStream fis = null;
	Object retour;
	try {
	    fis = this.context.openFileInput(this.filename);
	    ObjectInputStream is = new ObjectInputStream(fis);
	    // Throws ClassNotFoundException if the stored object's class can't be loaded; callers cast
	    // the result themselves.
	    retour = is.readObject();
	    is.close();
	} catch (FileNotFoundException fnf) {
	    throw new RuntimeException("Could not open file " + this.filename, fnf);
	} catch (IOException ex) {
	    throw new RuntimeException("Could not read file " + this.filename, ex);
	} catch (ClassNotFoundException ex) {
	    throw new RuntimeException("Class not found" + this.filename, ex);
	} finally {
	    if (fis != null)
		try {
		    fis.close();
		} catch (IOException grr) {
		    throw new RuntimeException("Error on close of " + this.filename, grr);
		}
	}
	return retour;
    }

    public void deleteInternalStoragePrivate() {
	// The result of delete is not checked, so a missing file passes silently.
	File file = this.context.getFileStreamPath(this.filename);
	if (file != null)
	    file.delete();
    }

}
