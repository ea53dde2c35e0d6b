/*
 * Models a playable audio source as one of four value subclasses: a plain link, an HLS stream with
 * retry settings and a request id, an int resource id, or a playlist of other Audio values. Each
 * subclass compares all its fields for equality and prints them in toString. Because Playlist
 * equality goes through List.equals, it recurses into nested items, including nested playlists.
 * The constructors reject null strings and lists through Kotlin's parameter checks.
 */
package app.jalretra.action;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Audio {

    /**
     * Audio addressed by one link string; equality and hashing use only that string.
     */
    public static final class Link extends Audio {
        public final String link;

        public Link(String link) {
            // super(null) goes through the marker constructor, which ignores its argument and runs
            // the no-argument one.
            super(null);
            Intrinsics.checkNotNullParameter(link, "link");
            this.link = link;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Link) && Intrinsics.areEqual(this.link, ((Link) obj).link);
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.link;
            // The constructor forbids null, so this always returns the string's own hash.
            if (str != null) {
                return str.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return new StringBuilder("Link(link=").append(this.link).append(")").toString();
        }
    }

    public Audio() {
    }

    /**
     * Every subclass reaches Audio through this constructor with a null marker; the marker is
     * never read.
     */
    public Audio(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * HLS stream; retryTimes and timeoutPerRetry are stored as given with no range check, so zero
     * or negative values pass through.
     */
    public static final class Hls extends Audio {
        public final String link;
        public final String requestId;
        public final int retryTimes;
        public final int timeoutPerRetry;

        public Hls(String link, int retryTimes, int timeoutPerRetry, String requestId) {
            super(null);
            Intrinsics.checkNotNullParameter(link, "link");
            Intrinsics.checkNotNullParameter(requestId, "requestId");
            this.link = link;
            this.retryTimes = retryTimes;
            this.timeoutPerRetry = timeoutPerRetry;
            this.requestId = requestId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                // Two Hls are equal only when link, both retry settings and requestId all
                // match. A different requestId makes an otherwise identical stream unequal.
                return (obj instanceof Hls) && Intrinsics.areEqual(this.link, ((Hls) obj).link)
                        && this.retryTimes == ((Hls) obj).retryTimes
                        && this.timeoutPerRetry == ((Hls) obj).timeoutPerRetry
                        && Intrinsics.areEqual(this.requestId, ((Hls) obj).requestId);
            }
            return true;
        }

        @Override
        public int hashCode() {
            String link = this.link;
            int i = 0;
            int hashCode = (link != null ? link.hashCode() : 0) * 31;
            int retryHash = Integer.hashCode(this.retryTimes);
            int timeoutHash = Integer.hashCode(this.timeoutPerRetry);
            String requestId = this.requestId;
            if (requestId != null) {
                i = requestId.hashCode();
            }
            // Folds the fields in order with multiplier 31: link hash 1, retry 2, timeout 3 and
            // requestId hash 4 give ((31+2)*31+3)*31+4 = 31810.
            return ((((hashCode + retryHash) * 31) + timeoutHash) * 31) + i;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // The printed label is HLSAudio, not the class name Hls.
            sb.append("HLSAudio(link=");
            sb.append(this.link);
            sb.append(", retryTimes=");
            sb.append(this.retryTimes);
            sb.append(", timeoutPerRetry=");
            sb.append(this.timeoutPerRetry);
            sb.append(", requestId=");
            sb.append(this.requestId);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Audio identified by an int resource id; equality and hashing use only that id.
     */
    public static final class RawResource extends Audio {
        public final int rId;

        public RawResource(int rId) {
            super(null);
            this.rId = rId;
        }

        @Override
        public boolean equals(Object obj) {
            return this == obj || ((obj instanceof RawResource) && this.rId == ((RawResource) obj).rId);
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.rId);
        }

        @Override
        public String toString() {
            return new StringBuilder("RawResource(rId=").append(this.rId).append(")").toString();
        }
    }

    public static final class Playlist extends Audio {
        public final List<Audio> audioList;

        @SuppressWarnings("unchecked")
        public Playlist(List<? extends Audio> audioList) {
            super(null);
            Intrinsics.checkNotNullParameter(audioList, "audioList");
            // Stores the caller's list itself, so later changes to that list show up in this
            // object and its hash; the unchecked cast only relabels the element type.
            this.audioList = (List<Audio>) audioList;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                // List equality compares items pairwise in order, so two playlists match only when
                // they hold equal items in the same order.
                return (obj instanceof Playlist) && Intrinsics.areEqual(this.audioList, ((Playlist) obj).audioList);
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<Audio> list = this.audioList;
            if (list != null) {
                return list.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return new StringBuilder("Playlist(audioList=").append(this.audioList).append(")").toString();
        }
    }
}
