/*
 * Data source factory that returns the same RawResourceDataSource from every createDataSource call
 * instead of building a new one, so all loads share that instance.
 */
package app.skill.audio;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

public final class RawResourceDataSourceFactory implements DataSource.Factory {

    public final RawResourceDataSource dataSource;

    public RawResourceDataSourceFactory(@NonNull final RawResourceDataSource dataSrc) {
        dataSource = dataSrc;
    }

    @NonNull
    @Override
    public final DataSource createDataSource() {
        return dataSource;
    }

}
