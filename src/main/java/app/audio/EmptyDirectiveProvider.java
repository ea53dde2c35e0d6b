package app.audio;

import app.jalretra.action.Action;
import app.voice.control.WakeWordProbe;
import app.voice.service.CommandMapper;

import java.util.List;

public final class EmptyDirectiveProvider implements CommandMapper {
  @Override
  public List<WakeWordProbe> mapToActions(List<? extends Action> directives) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(directives, "directives");
    // Ignores directives and returns the shared kotlin.collections.EmptyList.INSTANCE instance for every input.
    return kotlin.collections.EmptyList.INSTANCE;
  }
}
