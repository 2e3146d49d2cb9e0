package ir.dorravo.di;

/**
 * What the SDK's content provider holds once initialization has built the SDK; MetrixComponent
 * gives its managers.
 */
public interface CoreComponent {
}
