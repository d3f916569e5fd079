/*
 * Holds one static Volley RequestQueue shared by all instances, built by createQueue over
 * HurlStack with a disk cache in a volley folder under the app cache directory; the instance field
 * request is what the response callbacks read back.
 */
package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class VolleyQueue {
   public static RequestQueue requestQueue;
   public ResultListener request;

   public static RequestQueue createQueue(Context context) {
      BasicNetwork network = new BasicNetwork(new HurlStack());
      File cacheDir = new File(context.getCacheDir(), "volley");
      RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
      queue.start();
      requestQueue = queue;
      return requestQueue;
   }

   public interface ResultListener {
   }
}
