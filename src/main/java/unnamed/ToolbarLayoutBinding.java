/*
 * View binding for the genre_filter_panel layout. It finds each required child of a RelativeLayout
 * root by ID and keeps them in public final fields, including a nested ButtonBarBinding for the
 * included button bar. bind looks the children up in a fixed order and fails on the first one that
 * is missing. Both inflate overloads inflate the layout and then call bind.
 */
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

public final class ToolbarLayoutBinding {
   /**
    * The root is the view passed to bind, cast to RelativeLayout, and it is returned only through
    * getRoot.
    */
   private final RelativeLayout rootView;
   public final FlexboxLayout flexboxLayout;
   public final HorizontalScrollView scrollView;
   public final RelativeLayout contentLayout;
   public final View divider;
   public final TextView genreLevel0;
   public final ImageView genreLevelRightArrow1;
   /**
    * A separate binding over the button_bar child, created inside bind once that child is found.
    */
   public final ButtonBarBinding includedLayout;
   public final TextView genreLevel1;
   public final ImageView genreLevelRightArrow2;
   public final TextView genreLevel2;
   public final ImageView genreLevelRightArrow3;
   public final TextView genreLevel3;
   public final Toolbar toolbar;


   /**
    * Private, so instances come only from bind, which passes every view non-null.
    */
   private ToolbarLayoutBinding(RelativeLayout rootView, HorizontalScrollView scrollView, FlexboxLayout flexboxLayout, ButtonBarBinding includedLayout, RelativeLayout contentLayout, View divider, TextView genreLevel0, TextView genreLevel1, TextView genreLevel2, TextView genreLevel3, ImageView genreLevelRightArrow1, ImageView genreLevelRightArrow2, ImageView genreLevelRightArrow3, Toolbar toolbar) {
      this.rootView = rootView;
      this.scrollView = scrollView;
      this.flexboxLayout = flexboxLayout;
      this.includedLayout = includedLayout;
      this.contentLayout = contentLayout;
      this.divider = divider;
      this.genreLevel0 = genreLevel0;
      this.genreLevel1 = genreLevel1;
      this.genreLevel2 = genreLevel2;
      this.genreLevel3 = genreLevel3;
      this.genreLevelRightArrow1 = genreLevelRightArrow1;
      this.genreLevelRightArrow2 = genreLevelRightArrow2;
      this.genreLevelRightArrow3 = genreLevelRightArrow3;
      this.toolbar = toolbar;
   }

   /**
    * Each lookup first stores its ID in id, so when a lookup returns null the exception names that
    * view. For example, if scroll_view and filter_buttons_container exist but button_bar is
    * missing, the message names button_bar and the later views are never searched.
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
               // The included layout is bound before the remaining lookups, so a failure inside
               // ButtonBarBinding.bind surfaces before content_layout and the views after it are
               // checked.
               ButtonBarBinding includedLayout = ButtonBarBinding.bind(includedView);
               id = R.id.content_layout;
               RelativeLayout contentLayout = ViewBindings.findChildViewById(view, R.id.content_layout);
               if(contentLayout != null) {
                  id = R.id.divider;
                  View divider = ViewBindings.findChildViewById(view, R.id.divider);
                  if(divider != null) {
                     id = R.id.genre_level_0;
                     TextView genreLevel0 = ViewBindings.findChildViewById(view, R.id.genre_level_0);
                     if(genreLevel0 != null) {
                        id = R.id.genre_level_1;
                        TextView genreLevel1 = ViewBindings.findChildViewById(view, R.id.genre_level_1);
                        if(genreLevel1 != null) {
                           id = R.id.genre_level_2;
                           TextView genreLevel2 = ViewBindings.findChildViewById(view, R.id.genre_level_2);
                           if(genreLevel2 != null) {
                              id = R.id.genre_level_3;
                              TextView genreLevel3 = ViewBindings.findChildViewById(view, R.id.genre_level_3);
                              if(genreLevel3 != null) {
                                 id = R.id.genre_level_right_arrow_1;
                                 ImageView genreLevelRightArrow1 = ViewBindings.findChildViewById(view, R.id.genre_level_right_arrow_1);
                                 if(genreLevelRightArrow1 != null) {
                                    id = R.id.genre_level_right_arrow_2;
                                    ImageView genreLevelRightArrow2 = ViewBindings.findChildViewById(view, R.id.genre_level_right_arrow_2);
                                    if(genreLevelRightArrow2 != null) {
                                       id = R.id.genre_level_right_arrow_3;
                                       ImageView genreLevelRightArrow3 = ViewBindings.findChildViewById(view, R.id.genre_level_right_arrow_3);
                                       if(genreLevelRightArrow3 != null) {
                                          id = R.id.toolbar;
                                          Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                                          if(toolbar != null) {
                                             // The root view must itself be a RelativeLayout;
                                             // otherwise this cast throws ClassCastException even
                                             // when every child was found.
                                             return new ToolbarLayoutBinding((RelativeLayout)view, scrollView, flexboxLayout, includedLayout, contentLayout, divider, genreLevel0, genreLevel1, genreLevel2, genreLevel3, genreLevelRightArrow1, genreLevelRightArrow2, genreLevelRightArrow3, toolbar);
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

      // Reached only when a lookup returned null, and id then holds that view's ID.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ToolbarLayoutBinding inflate(LayoutInflater inflater) {
      // With no parent, the inflated root gets no layout parameters from a parent.
      return inflate(inflater, null, false);
   }

   public static ToolbarLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent is never passed to inflate; the view is added by hand below, so with
      // attachToParent true the parent must be non-null.
      View view = inflater.inflate(R.layout.genre_filter_panel, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      // bind receives the inflated root, not the parent, whether or not it was attached.
      return bind(view);
   }

   public RelativeLayout getRoot() {
      return this.rootView;
   }

}
