/*
 * Draws a multi-line code block as one replacement span: a rounded background of fixed width, with
 * each source line wrapped into pieces that fit inside 30 pixels of padding on both sides. getSize
 * must run with font metrics first, because it splits the lines into (start, end) pieces once and
 * caches them. chooseHeight then grows the line by one text-line height per piece, and draw paints
 * the background and then each piece in order.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;
import android.util.Pair;

import com.alibaba.Disappear;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WrappedCodeBlockSpan extends ReplacementSpan implements LineHeightSpan {
   private Drawable background;
   private CharSequence[] lines;
   private int width;
   private int lineHeight;
   private int baselineOffset;
   /**
    * Pair(start, end) index ranges into lines, in source order. The list is built once on the
    * first getSize call with metrics and is never rebuilt, so later paint or width changes do not
    * rewrap the text.
    */
   private List wrappedLines;

   public WrappedCodeBlockSpan(int maxTextWidth, int backgroundColor, CharSequence... lines) {
      if(Boolean.FALSE) {
         String.valueOf(Disappear.class);
      }
      this.width = maxTextWidth;
      GradientDrawable backgroundShape = new GradientDrawable();
      backgroundShape.setColor(backgroundColor);
      backgroundShape.setCornerRadius(10.0F);
      this.background = backgroundShape;
      this.lines = lines;
   }

   // Last index up to which the text still fits into the width minus the horizontal padding. A
   // piece holds at least one character, even when nothing fits (width 0 before layout).
   private int findLineEnd(CharSequence line, int lineStart, int lineEnd, Paint paint) {
      int curIdx = lineStart;

      while(paint.measureText(line, lineStart, curIdx) < this.width - 30 - 30) {
         ++curIdx;
         if(curIdx > lineEnd) {
            break;
         }
      }

      // If 10 characters fit from 0 in a 25-character line, the loop stops at curIdx 11 and
      // returns 10. A 5-character line that fits entirely returns 5, and an empty line returns 0.
      return Math.max(curIdx - 1, Math.min(lineStart + 1, lineEnd));
   }

   /**
    * Same search as findLineEnd, but it starts at min and also stops past max, so the result is
    * never beyond max. If min is past lineEnd, lineEnd is returned unchanged.
    */
   private int findLineEndInRange(CharSequence line, int lineStart, int lineEnd, int min, int max, Paint paint) {
      if(min <= lineEnd) {
         // Never before the piece's first character, so that every piece moves on by one at least.
         int curIdx = Math.max(min, lineStart + 1);

         while(paint.measureText(line, lineStart, curIdx) < this.width - 30 - 30) {
            ++curIdx;
            if(curIdx > lineEnd || curIdx > max) {
               break;
            }
         }

         // Take start 10, min 16 and max 24, with text fitting through index 20: the loop begins
         // at 16 and stops at curIdx 21, giving 20.
         lineEnd = Math.max(curIdx - 1, lineStart + 1);
      }

      return lineEnd;
   }

   @Override
   public final void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
      // Needs wrappedLines from getSize. With top -40, bottom 10 and 3 pieces, lineHeight is 50
      // and bottom becomes 10 + 150 = 160.
      int numLines = this.wrappedLines.size();
      this.lineHeight = fm.bottom - fm.top;
      this.baselineOffset = -fm.top;
      fm.ascent = fm.top;
      fm.bottom += this.lineHeight * numLines;
      fm.descent = fm.bottom;
   }

   @Override
   public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      int left = (int)x;
      int right = (int)x + this.width;
      this.background.setBounds(left, top, right, bottom);
      this.background.draw(canvas);
      float textXBias = 30.0F;
      // With top 0, baselineOffset 40 and lineHeight 50, the first baseline is at 65, and each
      // piece adds 50.
      int textYBias = this.baselineOffset + this.lineHeight / 2 + top;
      int lineLeft = 0;
      Iterator iterator = this.wrappedLines.iterator();

      while(iterator.hasNext()) {
         Pair wrappedLine = (Pair)iterator.next();
         // lineLeft advances only after a piece that ends at its line's length, which relies on
         // getSize storing each line's pieces contiguously and in order.
         CharSequence line = this.lines[lineLeft];
         // Text starts 30 past x, leaving 30 on the right of the wrap width too.
         float textX = x + textXBias;
         int subLineStart = (Integer)wrappedLine.first;
         int subLineEnd = (Integer)wrappedLine.second;
         canvas.drawText(line, subLineStart, subLineEnd, textX, textYBias, paint);
         // move on to the next source line once its last piece is drawn
         if(subLineEnd >= line.length()) {
            ++lineLeft;
         }

         textYBias += this.lineHeight;
      }

   }

   @Override
   public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
      // The pieces use the paint from this first call. The reported width is always the
      // constructor's width, whatever the text.
      if(fm != null && this.wrappedLines == null) {
         this.wrappedLines = new ArrayList();
         for(CharSequence line : this.lines) {
            this.wrappedLines.addAll(this.wrapLines(line, 0, line.length(), paint));
         }
      }

      return this.width;
   }

   /**
    * The first piece comes from a full findLineEnd scan; each later piece comes from
    * findLineEndInRange, measured from the previous end.
    */
   private List wrapLines(CharSequence line, int lineStart, int lineEnd, Paint paint) {
      ArrayList wrappedLines = new ArrayList();
      int end = this.findLineEnd(line, 0, lineEnd, paint);
      int lastSubLineLen = end;
      wrappedLines.add(new Pair(0, end));

      // The loop ends because each piece moves end forward by at least one and never past lineEnd.
      while(end < lineEnd) {
         int start = end;
         // search for the next break near the length of the previous piece
         int max = end + lastSubLineLen;
         int min = end + lastSubLineLen;
         // After a first piece (0, 20), the next search from 20 considers ends 36 through 44, and
         // the length it finds sets the next window.
         min -= 4;
         max += 4;
         end = this.findLineEndInRange(line, end, lineEnd, min, max, paint);
         lastSubLineLen = end - start;
         wrappedLines.add(new Pair(start, end));
      }

      return wrappedLines;
   }
}
