/*
 * Maps a list of EmotionPackageModel to EmotionPackageObject instances through
 * EmotionPackageObject.fromIdl, as the convert step of an AsyncConverter that reports to the
 * DataCallback given to its superclass.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.android.dingtalkim.models.idl.EmotionPackageModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class EmotionPackageListConverter extends AsyncConverter<List<EmotionPackageModel>, List<EmotionPackageObject>> {
   final EmotionStoreClient owner;

   EmotionPackageListConverter(EmotionStoreClient owner, DataCallback cb) {
      super(cb);
      if(Boolean.FALSE) {
         String.valueOf(Disappear.class);
      }
      this.owner = owner;
   }

   public final List<EmotionPackageObject> convert(List<EmotionPackageModel> models) {
      // A null or empty input yields this empty list, so the result is never null.
      List<EmotionPackageObject> objects = new ArrayList<EmotionPackageObject>();
      if(models != null) {
         if(models.size() > 0) {
            Iterator<EmotionPackageModel> iterator = models.iterator();

            while(true) {
               if(!iterator.hasNext()) {
                  break;
               }

               EmotionPackageObject object = EmotionPackageObject.fromIdl(iterator.next());
               // Entries for which fromIdl returns null are dropped, so the output may be shorter
               // than the input.
               if(object != null) {
                  objects.add(object);
               }
            }
         }
      }

      return objects;
   }
}
