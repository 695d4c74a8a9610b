/*
 * Stores small text files: save writes the device model name to the app-private file save.txt,
 * replacing its contents, and readFile reads it back whole. saveTosdcard writes the given text to
 * a named file under a fixed external-storage directory, replacing any existing file.
 */
package com.lorrerex.audio.sdk;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileService {
	 private Context context;  
	
	 public FileService(Context context) {  
	      this.context = context;  
	 } 
	 
	 public String readFile() throws IOException{

	 FileInputStream inStream=context.openFileInput("save.txt");  
	
	 byte[] buffer=new byte[1024];
	 int len=-1;  
	 ByteArrayOutputStream outStream=new ByteArrayOutputStream();  
	 // Reads in 1024-byte chunks until end of stream, so a file of any size is returned whole.
	 while ((len=inStream.read(buffer))!=-1){  
	 outStream.write(buffer,0,len);  
	 }  
	 byte[] data=outStream.toByteArray();
	 outStream.close();  
	 inStream.close();  
	 // Decodes with the platform default charset, the same charset save and saveTosdcard encode
	 // with.
	 return new String(data);
	 }
	 public void save() throws IOException{
		    FileOutputStream outStream=context.openFileOutput("save.txt",Context.MODE_PRIVATE);  
		    outStream.write(Build.MODEL.getBytes());
		    outStream.close();  

	 }
	 public void saveTosdcard(String filename,String filecontent) throws IOException{  
		   File file=new File("/mnt/sdcard",filename);
		  
		    FileOutputStream outStream=new FileOutputStream(file);  
		    outStream.write(filecontent.getBytes());
		    outStream.close();  

	 }
}
