/*
 * Shows a seven-column grid of emoji built from StickerView.EMOJI_CODES and, on a tap, places the
 * chosen emoji as a movable sticker on the host's StickerView. The adapter converts every code to
 * a string once, when it is constructed. Each view holder's click handler then reads the
 * fragment's listener, which it casts to EditPhotoActivity, and uses that activity's stickerCount
 * and stickerView. Taps do nothing until listener is set.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;

import editor.HideControlsRunnable;
import editor.MultiTouchListener;
import editor.StickerGestureCallback;
import editor.StickerView;
import editor.ViewType;

public class EmojiFragment extends Fragment {
    public RecyclerView emojiRecycler;
    /**
     * This must be assigned before taps have any effect, and the click handler casts it to
     * EditPhotoActivity.
     */
    public EmojiSelectionListener listener;

    public interface EmojiSelectionListener {
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_image_emoji, viewGroup, false);
        this.emojiRecycler = root.findViewById(R.id.recyclerEmoji);
        this.emojiRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        this.emojiRecycler.setAdapter(new EmojiAdapter());
        return root;
    }

    public class EmojiAdapter extends RecyclerView.Adapter {
        public ArrayList<String> emojis;

        public int getItemCount() {
            return this.emojis.size();
        }

        /**
         * Builds the display list in the same order as EMOJI_CODES with one entry per code, so an
         * adapter position maps straight to a code index.
         */
        public EmojiAdapter() {
            EmojiFragment.this.getActivity();
            ArrayList<String> emojiList = new ArrayList<>();
            for (String code : StickerView.EMOJI_CODES) {
                String emoji = "";
                // For a code ending in 1F60A, the hex 1F60A parses to 128522, which is above
                // 0xFFFF, so Character.toChars yields a two-char surrogate pair.
                try {
                    // Codes carry a two-character prefix before the hex code point
                    emoji = new String(Character.toChars(Integer.parseInt(code.substring(2), 16)));
                } catch (NumberFormatException unused) {
                }
                // A code that fails to parse still adds an empty entry, which keeps positions
                // aligned with EMOJI_CODES.
                emojiList.add(emoji);
            }
            this.emojis = emojiList;
        }

        final EmojiFragment getFragment() {
            return EmojiFragment.this;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new EmojiViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_emoji, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((EmojiViewHolder) holder).emojiText.setText(this.emojis.get(position));
        }

        public class EmojiViewHolder extends RecyclerView.ViewHolder {
            public TextView emojiText;

            public EmojiViewHolder(View view) {
                super(view);
                this.emojiText = view.findViewById(R.id.txtEmoji);
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (EmojiAdapter.this.getFragment().listener != null) {
                            EmojiSelectionListener selectionListener = EmojiAdapter.this.getFragment().listener;
                            // getLayoutPosition gives the row as it is currently laid out, and
                            // that row picks the tapped emoji's string.
                            String emoji = EmojiAdapter.this.emojis.get(EmojiViewHolder.this.getLayoutPosition());
                            EditPhotoActivity editPhotoActivity = (EditPhotoActivity) selectionListener;
                            // The emoji is added only while stickerCount is below 6; at 6 or more,
                            // a short max-item toast is shown instead and no view is created.
                            if (editPhotoActivity.stickerCount < 6) {
                                StickerView stickerView = editPhotoActivity.stickerView;
                                stickerView.editorView.setBrushDrawingMode(false);
                                View emojiView = stickerView.addView(ViewType.EMOJI);
                                final TextView textView = emojiView.findViewById(R.id.tvPhotoEditorText);
                                final FrameLayout frameLayout = emojiView.findViewById(R.id.frmBorder);
                                final View closeView = emojiView.findViewById(R.id.imgPhotoEditorClose);
                                final View alignView = emojiView.findViewById(R.id.imgPhotoEditorAlign);
                                final View zoomView = emojiView.findViewById(R.id.imgPhotoEditorZoom);
                                // One runnable instance serves both the delayed hide below and the
                                // gesture callback, so both work on the same close, align and zoom
                                // handles and the same border frame.
                                final HideControlsRunnable hideBordersRunnable = new HideControlsRunnable(stickerView, closeView, alignView, zoomView, frameLayout);
                                // The handles show at once and hideBordersRunnable hides them
                                // after 2500 ms.
                                closeView.setVisibility(View.VISIBLE);
                                alignView.setVisibility(View.VISIBLE);
                                zoomView.setVisibility(View.VISIBLE);
                                frameLayout.setBackgroundResource(R.drawable.rounded_border_tv);
                                stickerView.handler.postDelayed(hideBordersRunnable, 2500);
                                // setTextSize(float) takes sp units, so emoji stickers start at 56
                                // sp whatever the grid cell size.
                                textView.setTextSize(56.0f);
                                textView.setText(emoji);
                                // The touch listener from stickerView gets a gesture callback that
                                // holds the same handles and hide runnable, and it is attached
                                // before the view is handed to addViewToParent.
                                MultiTouchListener createTouchListener = stickerView.createTouchListener();
                                StickerGestureCallback touchCallback = new StickerGestureCallback(stickerView, closeView, alignView, zoomView, frameLayout, hideBordersRunnable);
                                createTouchListener.gestureCallback = touchCallback;
                                emojiView.setOnTouchListener(createTouchListener);
                                // The view is inserted only after its text, size and touch
                                // handling are set up.
                                stickerView.addViewToParent(emojiView, ViewType.EMOJI);
                            } else {
                                Toast.makeText(editPhotoActivity, R.string.max_item, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }

            final EmojiAdapter getAdapter() {
                return EmojiAdapter.this;
            }
        }
    }
}
