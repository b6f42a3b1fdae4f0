/*
 * Converts a list of bot models into BotModelObject instances through BotModelObject.fromListIdl,
 * as the convert step of an AsyncConverter that reports to the DataCallback handed to its
 * superclass.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;

import java.util.List;

final class BotListConverter extends AsyncConverter<List<BotModel>, List<BotModelObject>> {
   final BotRepository owner;

   BotListConverter(BotRepository owner, DataCallback callback) {
      super(callback);
      if(Boolean.FALSE) {
         String.valueOf(Disappear.class);
      }
      this.owner = owner;
   }

   public final List<BotModelObject> convert(List<BotModel> models) {
      return BotModelObject.fromListIdl(models);
   }
}
