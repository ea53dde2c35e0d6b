package app.jalretra.action;

import java.util.List;
import collect.f;
import collect.k;

/**
 * Base of the audio source variants. Every variant defines equals and hashCode over all of its own
 * fields, so instances behave as values in sets and maps.
 */
public abstract class Audio {

    public static final class StaticAudio extends Audio {
        public final String link;

        public StaticAudio(String link) {
            super(null);
            k.e(link, "link");
            this.link = link;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof StaticAudio) && k.a(this.link, ((StaticAudio) obj).link);
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.link;
            if (str != null) {
                return str.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return new StringBuilder("StaticAudio(link=").append(this.link).append(")").toString();
        }
    }

    public Audio() {
    }

    /**
     * Subclasses call this with null, and the argument is never read.
     */
    public Audio(f marker) {
        this();
    }

    public static final class HlsAudio extends Audio {
        public final String link;
        public final String requestId;
        public final int retryTimes;
        public final int timeoutPerRetry;

        public HlsAudio(String link, int retryTimes, int timeoutPerRetry, String requestId) {
            super(null);
            k.e(link, "link");
            k.e(requestId, "requestId");
            this.link = link;
            this.retryTimes = retryTimes;
            this.timeoutPerRetry = timeoutPerRetry;
            this.requestId = requestId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                // Two HlsAudio are equal only when link, both retry settings and requestId all
                // match. A different requestId makes an otherwise identical stream unequal.
                return (obj instanceof HlsAudio) && k.a(this.link, ((HlsAudio) obj).link)
                        && this.retryTimes == ((HlsAudio) obj).retryTimes
                        && this.timeoutPerRetry == ((HlsAudio) obj).timeoutPerRetry
                        && k.a(this.requestId, ((HlsAudio) obj).requestId);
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
            // Example: hashes 1, 2, 3 and 4 for link, retryTimes, timeoutPerRetry and requestId
            // give ((1*31+2)*31+3)*31+4 = 31810.
            return ((((hashCode + retryHash) * 31) + timeoutHash) * 31) + i;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // The label is spelled HLSAudio, unlike the class name.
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

    public static final class RawIdAudio extends Audio {
        public final int rId;

        public RawIdAudio(int rId) {
            super(null);
            this.rId = rId;
        }

        @Override
        public boolean equals(Object obj) {
            return this == obj || ((obj instanceof RawIdAudio) && this.rId == ((RawIdAudio) obj).rId);
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.rId);
        }

        @Override
        public String toString() {
            return new StringBuilder("RawIdAudio(rId=").append(this.rId).append(")").toString();
        }
    }

    public static final class MultiAudio extends Audio {
        public final List<Audio> audioList;

        @SuppressWarnings("unchecked")
        public MultiAudio(List<? extends Audio> audioList) {
            super(null);
            k.e(audioList, "audioList");
            // Holds the caller's list without copying it. Changing that list later changes this
            // object's equals and hashCode.
            this.audioList = (List<Audio>) audioList;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                // List equality depends on order, so the same sources in another order are
                // unequal.
                return (obj instanceof MultiAudio) && k.a(this.audioList, ((MultiAudio) obj).audioList);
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
            return new StringBuilder("MultiAudio(audioList=").append(this.audioList).append(")").toString();
        }
    }
}
