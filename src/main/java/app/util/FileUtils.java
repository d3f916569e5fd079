package app.util;

import android.content.Context;

import com.cocoahero.android.geojson.GeoJSON;
import com.cocoahero.android.geojson.GeoJSONObject;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads bundled asset files.
 */
public final class FileUtils
{
    private FileUtils()
    {
    }

    /**
     * Returns the whole asset as UTF-8 text, or null when it is missing or cannot be read.
     */
    public static String readText(Context context, String assetName)
    {
        try (InputStream in = context.getAssets().open(assetName))
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * Parses GeoJSON text; a FeatureCollection comes back as a FeatureCollection.
     */
    public static GeoJSONObject parseGeoJson(String json) throws JSONException
    {
        return GeoJSON.parse(json);
    }
}
