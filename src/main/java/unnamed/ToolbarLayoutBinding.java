package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

/**
 * View binding for one toolbar layout. Every field is a required child, so bind either fills all
 * of them or throws.
 */
public final class ToolbarLayoutBinding {
   private final RelativeLayout rootView;
   public final FlexboxLayout flexboxLayout;
   public final HorizontalScrollView scrollView;
   public final RelativeLayout contentLayout;
   public final View divider;
   public final TextView firstText;
   public final ImageView firstImage;
   public final ButtonBarBinding includedLayout;
   public final TextView secondText;
   public final ImageView secondImage;
   public final TextView thirdText;
   public final ImageView thirdImage;
   public final TextView fourthText;
   public final Toolbar toolbar;


   private ToolbarLayoutBinding(RelativeLayout rootView, HorizontalScrollView scrollView, FlexboxLayout flexboxLayout, ButtonBarBinding includedLayout, RelativeLayout contentLayout, View divider, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, ImageView firstImage, ImageView secondImage, ImageView thirdImage, Toolbar toolbar) {
      this.rootView = rootView;
      this.scrollView = scrollView;
      this.flexboxLayout = flexboxLayout;
      this.includedLayout = includedLayout;
      this.contentLayout = contentLayout;
      this.divider = divider;
      this.firstText = firstText;
      this.secondText = secondText;
      this.thirdText = thirdText;
      this.fourthText = fourthText;
      this.firstImage = firstImage;
      this.secondImage = secondImage;
      this.thirdImage = thirdImage;
      this.toolbar = toolbar;
   }

   /**
    * Looks up children in a fixed order and stops at the first missing one. id always holds the ID
    * just looked up, so the exception names exactly the view that was absent.
    */
   public static ToolbarLayoutBinding bind(View view) {
      int id = 2131361917;
      HorizontalScrollView scrollView = (HorizontalScrollView)ViewBindings.findChildViewById(view, 2131361917);
      if(scrollView != null) {
         id = 2131361938;
         FlexboxLayout flexboxLayout = (FlexboxLayout)ViewBindings.findChildViewById(view, 2131361938);
         if(flexboxLayout != null) {
            id = 2131362044;
            View includedView = ViewBindings.findChildViewById(view, 2131362044);
            if(includedView != null) {
               // The included child is bound through its own binding before the remaining lookups.
               ButtonBarBinding includedLayout = ButtonBarBinding.bind(includedView);
               id = 2131362067;
               RelativeLayout contentLayout = (RelativeLayout)ViewBindings.findChildViewById(view, 2131362067);
               if(contentLayout != null) {
                  id = 2131362069;
                  View divider = ViewBindings.findChildViewById(view, 2131362069);
                  if(divider != null) {
                     id = 2131362080;
                     TextView firstText = (TextView)ViewBindings.findChildViewById(view, 2131362080);
                     if(firstText != null) {
                        id = 2131362081;
                        TextView secondText = (TextView)ViewBindings.findChildViewById(view, 2131362081);
                        if(secondText != null) {
                           id = 2131362082;
                           TextView thirdText = (TextView)ViewBindings.findChildViewById(view, 2131362082);
                           if(thirdText != null) {
                              id = 2131362083;
                              TextView fourthText = (TextView)ViewBindings.findChildViewById(view, 2131362083);
                              if(fourthText != null) {
                                 id = 2131362084;
                                 ImageView firstImage = (ImageView)ViewBindings.findChildViewById(view, 2131362084);
                                 if(firstImage != null) {
                                    id = 2131362085;
                                    ImageView secondImage = (ImageView)ViewBindings.findChildViewById(view, 2131362085);
                                    if(secondImage != null) {
                                       id = 2131362086;
                                       ImageView thirdImage = (ImageView)ViewBindings.findChildViewById(view, 2131362086);
                                       if(thirdImage != null) {
                                          id = 2131362441;
                                          Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, 2131362441);
                                          if(toolbar != null) {
                                             // The root view itself must be a RelativeLayout, or
                                             // this cast fails.
                                             return new ToolbarLayoutBinding((RelativeLayout)view, scrollView, flexboxLayout, includedLayout, contentLayout, divider, firstText, secondText, thirdText, fourthText, firstImage, secondImage, thirdImage, toolbar);
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // A missing view is reported as a NullPointerException carrying the resource name, never as
      // a null return.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ToolbarLayoutBinding inflate(LayoutInflater inflater) {
      // Inflates with no parent and without attaching.
      return inflate(inflater, null, false);
   }

   public static ToolbarLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Always inflated without attaching, so the inflater uses parent only for layout parameters.
      // Attaching is done by hand below when requested.
      View view = inflater.inflate(2131558432, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public RelativeLayout getRoot() {
      return this.rootView;
   }

}
