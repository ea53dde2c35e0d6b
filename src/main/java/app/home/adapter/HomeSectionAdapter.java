/*
 * Lays out the home screen as a list of cards of two kinds: a what's-new card, and an intro card
 * with a grid of skills. The view type comes from the card's CardType, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills that layout only if the card object is also
 * of the matching class, WhatNew or Intro. Clicks go to HomeNavigationListener and
 * ViewMoreClickListener, which receive this adapter and the card data.
 */
package app.home.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;

import java.util.List;

import app.helpers.Utils2;
import app.model.CardType;
import app.model.Intro;
import app.model.TypedCard;
import app.model.WhatNew;
import app.model.WhatNewDetail;
import unnamed.HomeNavigationListener;

public final class HomeSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<TypedCard> sections;

    public HomeSectionAdapter(Context context, List<TypedCard> listSection) {
        this.context = context;
        this.sections = listSection;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is what's-new and 1 covers every other CardType, so any card that is not WhatNew
        // gets the intro layout.
        return sections.get(position).type == CardType.WhatNew ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View inflateView = Utils2.inflateView(context, R.layout.item_what_new, parent, false, "LayoutInflater.from(cont…_what_new, parent, false)");
            return new WhatNewViewHolder(inflateView);
        }
        View inflateView2 = Utils2.inflateView(context, R.layout.item_intro, parent, false, "LayoutInflater.from(cont…tem_intro, parent, false)");
        return new IntroViewHolder(inflateView2);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class decides the branch. If the card's class does not match, nothing is set,
        // and a recycled holder keeps whatever it last showed.
        if (holder instanceof WhatNewViewHolder) {
            TypedCard card = sections.get(position);
            WhatNewViewHolder viewHolder = (WhatNewViewHolder) holder;
            if (card instanceof WhatNew) {
                // Only the first detail item is shown. The list needs at least one item, because
                // get(0) on an empty list throws IndexOutOfBoundsException.
                WhatNewDetail whatNewDetail = ((WhatNew) card).items.get(0);
                viewHolder.categoryText.setText(whatNewDetail.title);
                viewHolder.tryText.setText(whatNewDetail.actionTitle);
                // Color the first occurrence of the highlight inside the command
                String source = whatNewDetail.command;
                String highLight = whatNewDetail.hightlight;
                int color = ContextCompat.getColor(context, R.color.home_demo_second_color);
                SpannableString string = new SpannableString(source);
                // Example: the command "turn on the light" with the highlight "light" gives start
                // 12 and a span from 12 to 17, end exclusive. A highlight that is not found
                // returns -1 and leaves the text uncolored.
                int start = source.indexOf(highLight, 0);
                if (start > -1) {
                    string.setSpan(new ForegroundColorSpan(color), start, highLight.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                viewHolder.greetingText.setText(string);
                // The try text and the whole click view both pass the same detail to
                // HomeNavigationListener. The first argument, 0 here and 1 below, tells the two
                // apart.
                viewHolder.tryText.setOnClickListener(new HomeNavigationListener(0, this, whatNewDetail));
                // Pick the greeting image by the ordinal of the what's-new type
                int ordinal = whatNewDetail.type.ordinal();
                // Ordinal 1 gives the speaker image, 2 the mobile image and 3 the car image. Any
                // other ordinal, including 0, gives the default greeting image.
                viewHolder.greetingImage.setImageResource(ordinal != 1
                        ? ordinal != 2 ? ordinal != 3 ? R.drawable.ic_home_greeting : R.drawable.ic_home_greeting_car
                        : R.drawable.ic_home_greeting_mobile : R.drawable.ic_home_greeting_speaker);
                viewHolder.clickView.setOnClickListener(new HomeNavigationListener(1, this, whatNewDetail));
                return;
            }
            return;
        }
        if (holder instanceof IntroViewHolder) {
            TypedCard card2 = sections.get(position);
            IntroViewHolder viewHolder2 = (IntroViewHolder) holder;
            if (card2 instanceof Intro) {
                Intro intro = (Intro) card2;
                viewHolder2.helpText.setText(intro.title);
                viewHolder2.moreText.setText(intro.actionTitle);
                // Orientation 0 is horizontal, so the span count of 3 sets three rows, and items
                // fill the columns as the grid scrolls sideways.
                viewHolder2.skillList.setLayoutManager(new GridLayoutManager(context, 3, 0, false));
                // A new layout manager and a new HomeSkillAdapter are created on each bind of this
                // card.
                viewHolder2.skillList.setAdapter(new HomeSkillAdapter(context, intro.items, true));
                viewHolder2.moreText.setOnClickListener(new ViewMoreClickListener(this, card2));
            }
        }
    }

    /**
     * Holds the intro card's title, its "more" action text and the nested skill list.
     */
    public static final class IntroViewHolder extends RecyclerView.ViewHolder {
        public final TextView helpText;
        public final TextView moreText;
        public final RecyclerView skillList;

        public IntroViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.tv_home_kiki_help);
            helpText = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.tv_home_more);
            moreText = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.rv_home_skill);
            skillList = (RecyclerView) findViewById3;
        }
    }

    /**
     * Holds the what's-new views. clickView is a plain View that receives the second
     * HomeNavigationListener, separate from the try text.
     */
    public static final class WhatNewViewHolder extends RecyclerView.ViewHolder {
        public final View clickView;
        public final TextView greetingText;
        public final ImageView greetingImage;
        public final TextView categoryText;
        public final TextView tryText;

        public WhatNewViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.home_new_greeting_text);
            greetingText = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.tv_home_greeting_category);
            categoryText = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.tv_home_greeting_try);
            tryText = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.click_view);
            clickView = findViewById4;
            View findViewById5 = itemView.findViewById(R.id.home_new_greeting_image);
            greetingImage = (ImageView) findViewById5;
        }
    }
}
