/*
 * Converts a list of bot template models into BotTemplateModelObject instances through
 * BotTemplateModelObject.fromListIdl, as the convert step of an AsyncConverter that reports to the
 * DataCallback handed to its superclass.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.BotTemplateModelObject;

import java.util.List;

final class BotTemplateListConverter extends AsyncConverter<List<BotTemplateModel>, List<BotTemplateModelObject>> {
   final BotRepository owner;

   BotTemplateListConverter(BotRepository owner, DataCallback callback) {
      super(callback);
      if(Boolean.FALSE) {
         String.valueOf(Disappear.class);
      }
      this.owner = owner;
   }

   public final List<BotTemplateModelObject> convert(List<BotTemplateModel> models) {
      return BotTemplateModelObject.fromListIdl(models);
   }
}
