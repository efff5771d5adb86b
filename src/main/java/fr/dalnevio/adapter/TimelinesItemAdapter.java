/*
 * Renders Timeline entries as rows of a vertical timeline. getView fills the title, trimmed
 * description and reformatted start date, colours the title and date badge by whether the en-avant
 * value is "1", hides the connecting line after the last entry, and shows a downloaded photo or
 * video thumbnail. Video rows carry their URL in the photo container's tag, and the shared click
 * listener reads that tag to open it with an ACTION_VIEW intent. Rows are recycled through a
 * ViewHolder, so each varying attribute is set on both branches.
 */
package fr.dalnevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevia.libs.task.DownloadImageTask;
import com.torbevia.libs.util.DateUtil;
import com.torbevia.libs.util.YoutubeUtil;

import fr.dalnevio.R;
import fr.dalnevio.conf.TypeMedia;
import fr.dalnevio.data.model.Timeline;

import java.util.Date;
import java.util.List;

public class TimelinesItemAdapter extends ArrayAdapter<Timeline>  {
	private static final  int MENU_LAYOUT_ID = R.layout.ada_timelines_item ;
	private final Context context;
	private final List<Timeline> timelines ;


    /**
     * One listener is shared by all rows; it expects the tag to hold a URL string and does nothing
     * when the tag is null.
     */
    View.OnClickListener youtubeImgOnClic = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            if( v.getTag() != null ) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) v.getTag())));

            }
        }
    };

    public TimelinesItemAdapter(Context context, List<Timeline> items) {
		super(context, R.layout.ada_timelines_item, items);
	    this.context = context;
	    this.timelines = items ;
	}

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
  	    View view = convertView;
        // Child views are looked up once, when the row is inflated, and kept in the holder stored
        // as the row's tag.
        if (convertView == null) {
      	    view = LayoutInflater.from(context).inflate(R.layout.ada_timelines_item, null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvTitre = (TextView) view.findViewById(R.id.timeline_titre);
            viewHolder.tvDescription = (TextView) view.findViewById(R.id.timeline_description);
            viewHolder.tvDate = (TextView) view.findViewById(R.id.timeline_date);
            viewHolder.vVerticalLine = view.findViewById(R.id.timeline_vertical_line);
            viewHolder.ivPhotoContainer = view.findViewById(R.id.timeline_photo_ctn);
            viewHolder.ivPhoto = (ImageView) view.findViewById(R.id.timeline_photo);
            viewHolder.ivVideoBtPlay = (ImageView) view.findViewById(R.id.timeline_video_bt_play);

            view.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) view.getTag();

        final Timeline item = timelines.get(position);
        boolean isEnAvant = false;
        // Comparing from the literal keeps a null value from throwing; any value other than "1"
        // counts as not en-avant.
        if ( "1".equals(item.getEnAvant())) {
        	isEnAvant = true;
        }
        
        // Set Title
        holder.tvTitre.setText(item.getNom());
        // Both colours are set on every bind because a recycled row may still carry the colour of
        // the entry it showed before.
        if( isEnAvant ) {
        	holder.tvTitre.setTextColor(context.getResources().getColor(R.color.timelines_en_avant));

        } else {
        	holder.tvTitre.setTextColor(context.getResources().getColor(R.color.white));
        }
                // Set Description
                holder.tvDescription.setText(item.getDescription().trim());
                // Set date
                final String dateStrIn = item.getDateDebut() ;
                // Start dates arrive as day/month/year text; for example "14/07/2015" is parsed
                // and written back as "14/07" above "2015" on two lines.
                final Date date = DateUtil.string2Date("dd/MM/yyyy", dateStrIn) ;
                final String dateStr = DateUtil.date2Str("dd/MM\nyyyy", date) ;
                holder.tvDate.setText(dateStr);
                if( isEnAvant ) {
                    // setBackground exists only from API 16, so older devices go through
                    // setBackgroundDrawable; the NewApi lint suppression on the method covers this
                    // call.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        holder.tvDate.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_timelines_date_en_avant));
                    } else {
                        holder.tvDate.setBackground(context.getResources().getDrawable(R.drawable.shape_timelines_date_en_avant));
                    }

                } else {
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        holder.tvDate.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_timelines_date));
                    } else {
                        holder.tvDate.setBackground(context.getResources().getDrawable(R.drawable.shape_timelines_date));

                    }

                }
                // Vertical line
                if( position == timelines.size() -1 ) {
                    holder.vVerticalLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.vVerticalLine.setVisibility(View.VISIBLE);
                }
                // Media
                final String typeMediaIn = item.getTypeMediaKey() ;
                boolean hasPhoto = false ;
                boolean hasVideo = false ;
                // Any media key other than photo or video_youtube, including null, leaves both
                // flags false and hides the image.
                if (TypeMedia.photo.name().equals(typeMediaIn)) {
                    // A URL of five characters or fewer is treated as absent, so the row shows no
                    // image.
                    if( item.getPhotoUrl() != null && item.getPhotoUrl().length() > 5 ) {
                        hasPhoto = true ;
                        DownloadImageTask task = new DownloadImageTask(holder.ivPhoto, item.getPhotoUrl()) ;
                        task.execute();
                    }
                }
                else if (TypeMedia.video_youtube.name().equals(typeMediaIn)) {
                    if( item.getYoutubeUrl() != null && item.getYoutubeUrl().length() > 5 ) {
                        // A video row also counts as having a photo, because its thumbnail is
                        // downloaded into the same image view.
                        hasPhoto = true ;
                        hasVideo = true ;
                        final String thumbVideoUrl = YoutubeUtil.getVideoThumbUrl(item.getYoutubeUrl()) ;
                        DownloadImageTask task = new DownloadImageTask(holder.ivPhoto, thumbVideoUrl) ;
                        task.execute();
                    }
                }

                if( hasPhoto ) {
                    holder.ivPhoto.setVisibility(View.VISIBLE);
                    holder.ivPhotoContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.ivPhoto.setVisibility(View.GONE);
                    holder.ivPhotoContainer.setVisibility(View.GONE);
                }

                if( hasVideo ) {
                    holder.ivPhotoContainer.setTag(item.getYoutubeUrl());
                    holder.ivPhotoContainer.setOnClickListener(youtubeImgOnClic);
                    holder.ivVideoBtPlay.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the listener keeps a recycled row from opening the previous entry's
                    // video when tapped.
                    holder.ivPhotoContainer.setOnClickListener(null);
                    holder.ivVideoBtPlay.setVisibility(View.GONE);
                }


        return view;
    }

	static class ViewHolder {
	    protected TextView tvTitre;
	    protected TextView tvDescription;
	    protected TextView tvDate;
	    protected View vVerticalLine;
	    protected ImageView ivPhoto;
	    protected View ivPhotoContainer;
        protected ImageView ivVideoBtPlay;
	}

	
}
