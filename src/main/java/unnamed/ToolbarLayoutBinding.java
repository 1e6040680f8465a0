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

import jp.co.valvilio.books.R;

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
      int id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(view, R.id.scroll_view);
      if(scrollView != null) {
         id = R.id.filter_buttons_container;
         FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(view, R.id.filter_buttons_container);
         if(flexboxLayout != null) {
            id = R.id.button_bar;
            View includedView = ViewBindings.findChildViewById(view, R.id.button_bar);
            if(includedView != null) {
               // The included child is bound through its own binding before the remaining lookups.
               ButtonBarBinding includedLayout = ButtonBarBinding.bind(includedView);
               id = R.id.content_layout;
               RelativeLayout contentLayout = ViewBindings.findChildViewById(view, R.id.content_layout);
               if(contentLayout != null) {
                  id = R.id.divider;
                  View divider = ViewBindings.findChildViewById(view, R.id.divider);
                  if(divider != null) {
                     id = R.id.genre_level_0;
                     TextView firstText = ViewBindings.findChildViewById(view, R.id.genre_level_0);
                     if(firstText != null) {
                        id = R.id.genre_level_1;
                        TextView secondText = ViewBindings.findChildViewById(view, R.id.genre_level_1);
                        if(secondText != null) {
                           id = R.id.genre_level_2;
                           TextView thirdText = ViewBindings.findChildViewById(view, R.id.genre_level_2);
                           if(thirdText != null) {
                              id = R.id.genre_level_3;
                              TextView fourthText = ViewBindings.findChildViewById(view, R.id.genre_level_3);
                              if(fourthText != null) {
                                 id = R.id.genre_level_right_arrow_1;
                                 ImageView firstImage = ViewBindings.findChildViewById(view, R.id.genre_level_right_arrow_1);
                                 if(firstImage != null) {
                                    id = R.id.genre_level_right_arrow_2;
                                    ImageView secondImage = ViewBindings.findChildViewById(view, R.id.genre_level_right_arrow_2);
                                    if(secondImage != null) {
                                       id = R.id.genre_level_right_arrow_3;
                                       ImageView thirdImage = ViewBindings.findChildViewById(view, R.id.genre_level_right_arrow_3);
                                       if(thirdImage != null) {
                                          id = R.id.toolbar;
                                          Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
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
      View view = inflater.inflate(R.layout.genre_filter_panel, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public RelativeLayout getRoot() {
      return this.rootView;
   }

}
