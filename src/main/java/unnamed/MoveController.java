package unnamed;

/** Moves a view as a move task runs. */
public interface MoveController {
}
