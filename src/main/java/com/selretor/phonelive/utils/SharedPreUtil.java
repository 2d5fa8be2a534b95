/*
 * Wraps one private SharedPreferences file, named by FILLNAME, behind a lazily created singleton
 * from getInsatance. The typed getters and put choose the preference type from the runtime class
 * of the default or value passed, and each write is committed before the call returns. String
 * arrays are stored as one colon-joined string and split again on read. A SoftUpdate is kept under
 * UPDATE_SOFT as Base64 text of its Java serialization: setUpdateSoft writes it and getUpdateSoft
 * reads it back.
 */
package com.selretor.phonelive.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selretor.phonelive.entity.response.bean.SoftUpdate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

public class SharedPreUtil {
    /**
     * Every method here opens the file with this name, so renaming it sends reads and writes to a
     * different file and earlier values are no longer seen.
     */
    public final String FILLNAME = "SP_CACHE";
    public final String UPDATE_SOFT = "UPDATE_SOFT";
    public final String IGNORE_UPDATE = "IGNORE_UPDATE";
    /**
     * The holder class is initialised only on first access, so the single instance is created on
     * the first getInsatance call, under the JVM's class-initialisation lock.
     */
    private static class SingletonHolder {
        private static final SharedPreUtil instance = new SharedPreUtil();
    }

    private SharedPreUtil() {
    }

    public static final SharedPreUtil getInsatance() {
        return SingletonHolder.instance;
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEdit(Context context) {
        return getSharedPreferences(context).edit();
    }


    /**
     * Picks the typed read from the class of defaultObject, e.g. a default of 0 reads an int and
     * "" reads a String. A default of any other type, or null, returns null without reading the
     * key.
     */
    public Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    /**
     * An unsupported type or null adds nothing to the editor, yet commit still runs and no value
     * changes.
     */
    public void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if(object instanceof String[]) {
            StringBuilder datas = new StringBuilder();
            String[] data = (String[]) object;

            for(int i = 0; i < data.length; ++i) {
                if(i != 0) {
                    datas.append(":");
                }
                datas.append(data[i]);
            }
            editor.putString(key, datas.toString());
        }

        // commit writes synchronously before put returns, and its success flag is discarded.
        editor.commit();
    }

    public String getString(Context context, String key, String defaultObject){
        return getSharedPreferences(context).getString(key, defaultObject);
    }

    public String getString(Context context, String key){
        return getSharedPreferences(context).getString(key, "");
    }

    public int getInt(Context context, String key){
        return getSharedPreferences(context).getInt(key, 0);
    }

    /**
     * Unlike the other one-key getters, a missing boolean reads as true.
     */
    public boolean getBoolean(Context context, String key){
        return getSharedPreferences(context).getBoolean(key, true);
    }

    public boolean getBoolean(Context context, String key,boolean f){
        return getSharedPreferences(context).getBoolean(key, f);
    }

    public float getFloat(Context context, String key){
        return getSharedPreferences(context).getFloat(key, 0);
    }

    public long getLong(Context context, String key){
        return getSharedPreferences(context).getLong(key, 0);
    }

    /**
     * A missing key reads as "", which split turns into the one-element array {""}. split drops
     * trailing empty parts, so a stored {"a",""} comes back as {"a"}.
     */
    public String[] getStringArray(Context context, String key){
        String data = getString(context, key);
        String[] datas = data.split(":");

        return datas;
    }

    public void remove(Context context, String key){
        SharedPreferences.Editor editor = getEdit(context);
        editor.remove(key);
        editor.commit();
    }

    public void clear(Context context){
        SharedPreferences.Editor editor = getEdit(context);
        editor.clear();
        editor.commit();
    }

    public boolean contains(Context context, String key){
        return getSharedPreferences(context).contains(key);
    }

    public Map<String,?> getAll(Context context){
        return getSharedPreferences(context).getAll();
    }

    /**
     * With nothing stored, the empty decoded array makes the ObjectInputStream constructor throw.
     * The catch-all logs it, and null is returned.
     */
    public SoftUpdate getUpdateSoft(Context mContext){
        Object productBase64Obj = SharedPreUtil.getInsatance().get(mContext,UPDATE_SOFT,"");
        String productBase64 = (String)productBase64Obj;
        SoftUpdate updateSoft = null;
        byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        try {
            ObjectInputStream bis = new ObjectInputStream(bais);
            try {
                updateSoft = (SoftUpdate) bis.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return updateSoft;
    }


    /**
     * The Base64 text goes through put's String branch. If the object cannot be serialized, the
     * IOException is only logged and the stored value stays as it was.
     */
    public void setUpdateSoft(Context mContext,SoftUpdate softUpdate){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        String soft_Base64;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(softUpdate);
            soft_Base64 = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreUtil.getInsatance().put(mContext,UPDATE_SOFT, soft_Base64);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
