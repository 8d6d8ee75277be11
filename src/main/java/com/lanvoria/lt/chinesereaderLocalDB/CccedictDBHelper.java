package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;

public class CccedictDBHelper extends SQLiteOpenHelper {
    private static SQLiteDatabase database;
    public static final int DATABASE_VERSION = 1;
    public String CREATE_QUERY = "CREATE TABLE " + Cccedict.TableInfo.TABLE_NAME+ "("+ Cccedict.TableInfo.ZH_TW+" TEXT,"+
            Cccedict.TableInfo.ZH_CN+" TEXT,"+ Cccedict.TableInfo.PINYIN+" TEXT,"+ Cccedict.TableInfo.ENG_STRING+" TEXT "+");";

    public CccedictDBHelper(Context context){
        super(context, Cccedict.TableInfo.DATABASE_NAME,null,DATABASE_VERSION);
        Log.v("Database operations","Database created CCCEDICTHELPER");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_QUERY);
        Log.v("Database operations","OLD Table created, please deleted");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Cccedict.TableInfo.TABLE_NAME);
        onCreate(db);
    }


    public ArrayList<Cursor> getData(String Query){
        SQLiteDatabase sqlDB = this.getWritableDatabase();
        String[] columns = new String[] { "mesage" };
        //an array list of cursor to save two cursors one has results from the query
        //other cursor stores error message if any errors are triggered
        //Note that this method should avoid calling from the UI thread,
        //as it may potentially blocks the UI thread until the on execution completes.
        ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
        MatrixCursor Cursor2= new MatrixCursor(columns);
        alc.add(null);
        alc.add(null);

        try{
            String maxQuery = Query;
            //Execute the query results will be save in Cursor c
            Cursor c = sqlDB.rawQuery(maxQuery, null);

            //add value to cursor2
            Cursor2.addRow(new Object[] {"Success"});

            alc.set(1,Cursor2);
            if (null != c && c.getCount() > 0) {

                alc.set(0,c);
                c.moveToFirst();

                return alc ;
            }
            if (null != c) c.close();
            return alc;
        } catch(SQLException sqlEx){
            Log.d("printing exception", sqlEx.getMessage());
            //if any exceptions are triggered save the error message to cursor an return the arraylist
            Cursor2.addRow(new Object[] { ""+sqlEx.getMessage() });
            alc.set(1,Cursor2);
            return alc;
        } catch(Exception ex){
            Log.d("printing exception", ex.getMessage());
            //if any exceptions are triggered save the error message to cursor an return the arraylist
            Cursor2.addRow(new Object[] { ""+ex.getMessage() });
            alc.set(1,Cursor2);
            return alc;
        }
    }

    public void insertBatchData(ArrayList<String[]> entries){
        //Opening the database
        database = this.getWritableDatabase();
        //Creata a SQLite Statement and pass the insert query
        SQLiteStatement statement = database.compileStatement("INSERT INTO "+ Cccedict.TableInfo.TABLE_NAME+" VALUES (?,?,?,?);");
        //Using transactions will wrap all of your update statements into a single atomic
        //transaction which will be committed to the database all at once.
        database.beginTransaction();
        for (int i = 0;i<entries.size();i++){
            String[] entry = entries.get(i);
            // bindString is needed for bind parameter, you should specify the index which starts at 1
            // and clear previous bind parameters.
            statement.clearBindings();
            statement.bindString(1,entry [0]);
            statement.bindString(2,entry [1]);
            statement.bindString(3,entry [2]);
            statement.bindString(4,entry [3]);
            statement.execute();
        }

        database.setTransactionSuccessful();
        database.endTransaction();

    }


   public void putInformation(CccedictDBHelper dbHelper,String zh_tw, String zh_cn, String pinyin, String ENG_STRING){
        //Opening the database
        database = dbHelper.getWritableDatabase();
        //Creating the content value to put a couple of data into the database
        ContentValues contentValues = new ContentValues();
        contentValues.put(Cccedict.TableInfo.ZH_TW,zh_tw);
        contentValues.put(Cccedict.TableInfo.ZH_CN,zh_cn);
        contentValues.put(Cccedict.TableInfo.PINYIN, pinyin);
        contentValues.put(Cccedict.TableInfo.ENG_STRING,ENG_STRING);

        database.insert(Cccedict.TableInfo.TABLE_NAME,null,contentValues);
    }

    public Cursor getInformation(CccedictDBHelper dbHelper){
        //Opening the database
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        //Providing a couple of parameters here to get the data out of the database
        String[] projection = {Cccedict.TableInfo.ZH_TW,Cccedict.TableInfo.ZH_CN,Cccedict.TableInfo.PINYIN,Cccedict.TableInfo.ENG_STRING};
        //Creating the cursor object to hold the entire data coming from the database
        Cursor cursor = db.query(Cccedict.TableInfo.TABLE_NAME,projection,null,null,null,null,null);
        return cursor;

    }

    /*
    ** Query the database for a single chinese word and return if it exist.
    *  If it doesn't exist, return null.
     */
    public CccedictDataProvider findTranslation(String key_char){
        String query = "Select * FROM "+ Cccedict.TableInfo.TABLE_NAME + " WHERE "+Cccedict.TableInfo.ZH_CN + " = ?";
        database =this.getWritableDatabase();
        Cursor cursor =database.rawQuery(query,new String[]{String.valueOf(key_char)});

        CccedictDataProvider d = new CccedictDataProvider();
        if(cursor.moveToFirst()){
            cursor.moveToFirst();
            d.setZh_tw(cursor.getString(0));
            d.setPinyin(cursor.getString(2));
            d.setEnglish(cursor.getString(3));
            cursor.close();

        }else{
            d = null;
            cursor.close();
        }
        database.close();
        return d;
    }

    /*
    ** Query the database for the entry at the given offset.
    *  If there is no such entry, return null.
     */
    public CccedictDataProvider findRandomTranslation(int offset){

        String query = "Select * FROM "+ Cccedict.TableInfo.TABLE_NAME + " LIMIT 1 OFFSET "+offset;

        SQLiteDatabase database =this.getWritableDatabase();
        Cursor cursor =database.rawQuery(query,null);

        CccedictDataProvider d = new CccedictDataProvider();
        if(cursor.moveToFirst()){
            cursor.moveToFirst();
            d.setEnglish(cursor.getString(3));
            cursor.close();

        }else{
            d = null;
            cursor.close();
        }
        database.close();
        return d;
    }

    public String ForwardMaximumMatching(String input){
        String sample = "";
        String output = "";
        String temp = "";
        String query = input;
        // end index (exclusive) of the longest match found so far, 0 if none
        int space = 0;
        for (int i = 0; i <query.length();i++) {
            sample += query.substring(i, i+1);
            CccedictDataProvider temporary = findTranslation(sample);
            if (temporary != null) {
                temp = sample;
                space = i + 1;
            }
            // segment ends at the end of the text or after at most 20 characters
            if (i == query.length()-1 || i == 19) {
                if (space == 0) {
                    query = query.substring(1, query.length());
                    i = -1;
                    sample = "";
                    temp = "";
                    space = 0;
                }
                else {
                    output += temp + "<br>";
                    Log.d("output", output);
                    query = query.substring(space, query.length());
                    i = -1;
                    sample = "";
                    temp = "";
                    space = 0;
                }
            }
        }

        return output;
    }
}
