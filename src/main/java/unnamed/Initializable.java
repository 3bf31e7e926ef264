/*
 * Receives a Component of type T through a single init call.
 */
package unnamed;

public interface Initializable<T extends Component> {
  void init(T c);
}
