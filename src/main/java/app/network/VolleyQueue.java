package app.network;

import android.content.Context;
import android.os.Build;

import d.a.b.j;
import d.a.b.o;

import java.io.File;

public class VolleyQueue {
   /**
    * Static, so one queue is shared by every helper. Each createQueue call replaces it.
    */
   public static o requestQueue;
   /**
    * The response handlers cast this to VolleyRequestHelper, so any other ResultListener stored
    * here makes them throw.
    */
   public ResultListener request;

   public static o createQueue(Context context) {
      int sdk = Build.VERSION.SDK_INT;
      d.a.b.v.b_2 network = new d.a.b.v.b_2(new d.a.b.v.g());
      // The disk cache lives in a "volley" folder under the app's cache directory.
      File cacheDir = new File(context.getCacheDir(), "volley");
      o queue = new o(new d.a.b.v.d_2(cacheDir), network);
      // stop any running dispatchers before starting new ones
      d.a.b.d_2 cacheDispatcher = queue.i;
      // Anything already running on the new queue is stopped first, so no slot ends up with two
      // live workers.
      if (cacheDispatcher != null) {
         cacheDispatcher.b();
      }
      j[] dispatchers = queue.h;
      int index = 0;
      for (j dispatcher : dispatchers) {
         if (dispatcher != null) {
            dispatcher.n = true;
            dispatcher.interrupt();
         }
      }
      queue.i = new d.a.b.d_2(queue.c, queue.d, queue.e, queue.g);
      queue.i.start();
      // One worker is started per slot of queue.h, so its length sets how many run side by side.
      for (; index < queue.h.length; index++) {
         j dispatcher = new j(queue.d, queue.f, queue.e, queue.g);
         queue.h[index] = dispatcher;
         dispatcher.start();
      }
      // Published only after every worker has started.
      requestQueue = queue;
      return requestQueue;
   }

   public interface ResultListener {
   }
}
