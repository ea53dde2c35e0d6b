package app.audio;

import app.jalretra.action.Action;
import app.voice.control.WakeWordProbe;
import app.voice.service.CommandMapper;

import java.util.List;

public final class EmptyDirectiveProvider implements CommandMapper {
  @Override
  public List<WakeWordProbe> mapToActions(List<? extends Action> directives) {
    o.z.c.k.e(directives, "directives");
    // Ignores directives and returns the shared o.u.q.a_4 instance for every input.
    return o.u.q.a_4;
  }
}
