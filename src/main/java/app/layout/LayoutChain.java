package app.layout;

/**
 * A layouter that wraps one core layouter.
 */
public interface LayoutChain extends Layouter
{
  Layouter getCore();

  void setCore(Layouter core);
}
