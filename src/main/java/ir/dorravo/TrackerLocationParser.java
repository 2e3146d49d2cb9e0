/*
 * RxJava mapping function that turns a Message whose content is a tracker location string into a
 * Single of a deep link Uri. It throws MetrixException when the content does not match
 * DeeplinkLauncher.deeplinkPattern.
 */
package ir.dorravo;

import android.net.Uri;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import ir.dorravo.common.messaging.Message;
import ir.dorravo.internal.MetrixException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;

public final class TrackerLocationParser<T, R> implements Function {
   public final DeeplinkLauncher handler;

   @Override
   public Object apply(Object o) {
      try {
         Message location = (Message) o;
         DeeplinkLauncher launcher = this.handler;
         String content = (String) location.content;
         launcher.getClass();
         // Null content is searched as an empty string, and the first match from index 0 is used.
         MatchResult match = DeeplinkLauncher.deeplinkPattern.find(content != null ? content : "", 0);
         if (match != null) {
            MatchResult.Destructured destructured = match.getDestructured();
            String host = destructured.getMatch().getGroupValues().get(1);
            Uri uri = Uri.parse(destructured.getMatch().getGroupValues().get(2) + "://" + host);
            if (uri != null) {
               Single single = Single.just(uri);
               Intrinsics.checkExpressionValueIsNotNull(single, "Single.just (\n          …on: $location\")\n        )");
               return single;
            }
         }

         // Reached when nothing matched; the message quotes the raw content.
         throw new MetrixException("Invalid tracker location provided. Location: " + content);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows the throwable unchanged, checked or not.
   private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
      throw (E) thrown;
   }

   /**
    * The deeplink parameter is not kept.
    */
   public TrackerLocationParser(String deeplink, DeeplinkLauncher launcher) {
      this.handler = launcher;
   }
}
