/*
 * Turns an EmotionPackageDetailModel into an EmotionPackageDetailObject as the convert step of an
 * AsyncConverter, whose result goes to the DataCallback given to the superclass. Package fields
 * are copied one to one. The emotion list is rebuilt as EmotionObject entries, with the boxed
 * emotionId and type unwrapped through BoolUtils.toPrimitive.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.models.idl.EmotionModel;
import com.alibaba.android.dingtalkim.models.idl.EmotionPackageDetailModel;

import java.util.ArrayList;
import java.util.List;

final class EmotionPackageDetailConverter extends AsyncConverter<EmotionPackageDetailModel, EmotionPackageDetailObject> {
   final EmotionStoreClient owner;

   EmotionPackageDetailConverter(EmotionStoreClient owner, DataCallback cb) {
      super(cb);
      if(Boolean.FALSE) {
         String.valueOf(Disappear.class);
      }
      this.owner = owner;
   }

   public final EmotionPackageDetailObject convert(EmotionPackageDetailModel model) {
      EmotionPackageDetailObject detail = null;
      // A null model yields a null result rather than an empty object.
      if(model == null) {
         return detail;
      } else {
         detail = new EmotionPackageDetailObject();
         detail.bannerMediaId = model.bannerMediaId;
         // detail.emotions is assigned only when the model has at least one emotion; otherwise
         // this method never sets it.
         if(model.emotions != null && model.emotions.size() > 0) {
            List objects = new ArrayList();

            for(EmotionModel emotion : model.emotions) {
               EmotionObject item = null;
               if(emotion != null) {
                  item = new EmotionObject();
                  item.emotionId = BoolUtils.toPrimitive(emotion.emotionId);
                  item.emotionMediaId = emotion.emotionMediaId;
                  item.packageMediaId = emotion.packageMediaId;
                  item.type = BoolUtils.toPrimitive(emotion.type);
               }

               // Null entries in the source are skipped, so the result can be shorter than
               // model.emotions: three entries with one null give two objects.
               if(item != null) {
                  objects.add(item);
               }
            }

            detail.emotions = objects;
         }

         detail.copyright = model.copyright;
         detail.declare = model.declare;
         detail.declareUrl = model.declareUrl;
         detail.fullDesc = model.fullDesc;
         detail.name = model.name;
         detail.packageId = model.packageId;
         detail.state = model.state;
         detail.packageMediaId = model.packageMediaId;
         detail.iconMediaId = model.iconMediaId;
         detail.shortDesc = model.shortDesc;
         detail.price = model.price;
         return detail;
      }
   }
}
