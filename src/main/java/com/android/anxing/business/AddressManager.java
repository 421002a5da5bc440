/*
 * Copies a bundled SQLite database of provinces, cities and districts from a raw resource into the
 * app's data folder on first use, opens it, and answers lookups against it. openDatabase must run
 * before any query method, because every query calls rawQuery on the database field, and that
 * field is left null when opening fails. Each query returns code and name pairs, reading the code
 * as text and decoding the name from GBK bytes. queryAllProvinceAndCitys nests a city query inside
 * each province row. closeDatabase releases the shared connection.
 */
package com.android.anxing.business;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.android.anxing.R;
import com.android.anxing.bean.AddressBean;
import com.android.anxing.bean.ProvinceBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * sqlite数据库中的数据操作
 */
public class AddressManager {
	public final static String PACKAGE_NAME = "com.android.anxing";
	/**
	 * Resolves to "/data" plus the platform data directory plus the package name, which is the
	 * folder the bundled database is copied into.
	 */
	public final static String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;
	public final static String DB_NAME = "anx_city.s3db";// 保存的数据库文件名
	private final int BUFFER_SIZE = 1024;
	private File file = null;
	private SQLiteDatabase database =null;
	private Context context;
	
	public AddressManager(Context context){
		Log.e("cc", "DBManager");
		this.context = context;
	}
	
	/**
	 * 从 raw 资源中导入数据库文件到“/data/data/包名/”下，并打开该数据库
	 */
	
	public void openDatabase(){
		Log.e("cc", "openDatabase()");
		synchronized (AddressManager.class) { // the copy must finish before another thread opens the file
			// Locking on the class object serializes the copy-and-open across every AddressManager
			// instance, not only this one; the overload's result, null on failure, replaces the
			// field.
			this.database = openDatabase(DB_PATH+ "/" + DB_NAME);//获得SQLiteDatabase对象
		}
	}
	
	public SQLiteDatabase getDatabase(){
		Log.e("cc", "getDatabase()");
		return this.database;
	}
	
	/**
	 * Copies the raw resource to dbfile only when no file exists there, then opens it; a file that
	 * is already present is opened as-is, without any check of its contents.
	 */
	private SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase database = null;
		try{
			Log.e("cc", "open and return  dbfile = "+dbfile);
			file = new File(dbfile);
			//判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
			if(!file.exists()){//判断数据库文件是否存在，若不存在，则执行导入
				Log.e("cc", "file");
				InputStream stream = this.context.getResources().openRawResource(R.raw.anx_city);//欲导入的数据库
				if(stream != null){
					Log.e("cc", "openDatabase-->"+"InputStream is not null");
				}
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				if(fos != null){
					Log.e("cc", "openDatabase-->"+"fos != null");
				}
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				// read returns -1 at end of stream, which ends the loop; each pass copies at most
				// BUFFER_SIZE (1024) bytes, so a 5000-byte resource takes five passes (4 × 1024
				// plus 904).
				while((count = stream.read(buffer))>0){
					fos.write(buffer, 0, count);
					Log.e("cc", "while count = "+count);
					fos.flush();
				}//将stream流里的信息写入fos，就是将anx_city数据库拷贝到手机里
				
				
				fos.close();
				stream.close();
			}
			this.database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			return this.database;
		}catch(FileNotFoundException e){
			Log.e("cc", "File not found");
			e.printStackTrace();
		}catch(IOException e){
			Log.e("cc", "IO exception");
			file.delete(); // a partial copy would be opened as the database next time
			e.printStackTrace();
		}catch(Exception e){
			Log.e("cc", "exception "+e.toString());
		}
		
		Log.d("cc", "database\ufffd\ufffd\ufffd\ufffdnull..");
		// Reached only after an exception, since the success path returns earlier, so this local
		// is still null here.
		return database;
	}
	
	public void closeDatabase(){
		Log.e("cc", "closeDatabase()");
		if(database != null)
			this.database.close(); 
	}
	
	

	/**
	 * 获取所有省份
	 */
	public ArrayList<AddressBean> queryAllProvince(){
		ArrayList<AddressBean> province = new ArrayList<AddressBean>();
		String sql = "select code,name from province";
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()){
			String p_name;
			try {
				// If the platform lacks the GBK charset, every row throws and is skipped, and the
				// list comes back empty.
				p_name = new String(cursor.getBlob(1), "gbk");
				province.add(new AddressBean(cursor.getString(0), p_name));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		return province;
	}
	
	/**
	 * 根据省份查找城市
	 */
	public ArrayList<AddressBean> queryCitysByPcode(String pcode){
		ArrayList<AddressBean> citys = new ArrayList<AddressBean>();
		String sql = "select code,name from city where pcode = ?";
		// String.valueOf turns a null pcode into the text "null", and the query then compares that
		// text against the pcode column.
		Cursor cursor = database.rawQuery(sql,new String[]{String.valueOf(pcode)});
		while(cursor.moveToNext()){
			String c_name;
			try {
				c_name = new String(cursor.getBlob(1),"gbk");
				citys.add(new AddressBean(cursor.getString(0),c_name));
			}catch (UnsupportedEncodingException e){
				e.printStackTrace();
			}
		}
		cursor.close();
		return citys;
	}
	
	/**
	 * 根据城市查找区县
	 */
	public ArrayList<AddressBean> queryDistrictsByPcode(String pcode){
		ArrayList<AddressBean> districts = new ArrayList<AddressBean>();
		String sql = "select code,name from district where pcode = ?";
		Cursor cursor = database.rawQuery(sql,new String[]{String.valueOf(pcode)});
		while(cursor.moveToNext()){
			String d_name;
			try {
				d_name = new String(cursor.getBlob(1),"gbk");
				districts.add(new AddressBean(cursor.getString(0),d_name));
			}catch (UnsupportedEncodingException e){
				e.printStackTrace();
			}
		}
		cursor.close();
		return districts;
	}
	
	/**
	 * 查询所有省份以及所有城市
	 */
	public ArrayList<ProvinceBean> queryAllProvinceAndCitys(){
		ArrayList<ProvinceBean> provinces = new ArrayList<ProvinceBean>();
		String sql = "select code,name from province";
		Cursor cursor = database.rawQuery(sql,null);
		// For each province row, a second query on the same connection collects its cities, so a
		// province with no cities still gets an empty list; the inner cursor is closed before the
		// next province is read.
		while(cursor.moveToNext()){
			ProvinceBean province = new ProvinceBean();
			ArrayList<AddressBean> citys = new ArrayList<AddressBean>();
			try {
				String p_code = cursor.getString(0);
				String p_name = new String(cursor.getBlob(1),"gbk");

				String c_sql = "select code,name from city where pcode = ?";
				Cursor c = database.rawQuery(c_sql,new String[]{String.valueOf(p_code)});
				while(c.moveToNext()){
					citys.add(new AddressBean(c.getString(0),new String(c.getBlob(1),"gbk")));
				}
				c.close();
				province.setCode(p_code);
				province.setName(p_name);
				province.setCitys(citys);
				provinces.add(province);
			}catch (UnsupportedEncodingException e){
				e.printStackTrace();
			}
		}
		cursor.close();
		Log.d("AddressManager.queryAllProvinceAndCitys","provinces.size() = "+provinces.size());
		return provinces;
	}
}
