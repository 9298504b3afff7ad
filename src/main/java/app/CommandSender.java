/*
 * Single-method interface that hands an ImeCommand to whoever implements it.
 */
package app;

/**
 * 执行输入命令，命令被处理时返回 true
 */
public interface CommandSender {
    boolean send(ImeCommand command);
}
