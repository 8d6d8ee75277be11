package com.lanvoria.lt.chinesereaderLocalDB;

import android.provider.BaseColumns;

/*
 * Defines the database schema for the dictionary.
 * Implements BaseColumn interface which has an column called "_ID" where it is
 * like an auto increment type
 */

public class Cccedict {



    public static abstract class TableInfo implements BaseColumns {
        public static final String DATABASE_NAME = "cc_cedict";
        public static final String TABLE_NAME = "dictionary";
        public static final String ZH_TW = "zh_tw";
        public static final String ZH_CN = "zh_cn";
        public static final String PINYIN = "pinyin";
        public static final String ENG_STRING = "eng_string";
    }

}
