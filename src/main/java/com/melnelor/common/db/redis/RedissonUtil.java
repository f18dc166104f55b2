package com.melnelor.common.db.redis;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.PreDestroy;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Redis锁: locks on Redis through Redisson, at the address of the setting redisson.address.
 * A lock is taken and released by different requests, so each tryLock takes it as an owner of
 * its own rather than as the calling thread: a second tryLock on a held key fails whichever
 * thread makes it.
 */
@Component
public class RedissonUtil {

	private static final AtomicLong OWNERS = new AtomicLong();

	private static RedissonClient client;

	public RedissonUtil(@Value("${redisson.address}") String address) {
		Config config = new Config();
		config.useSingleServer().setAddress(address);
		client = Redisson.create(config);
	}

	@PreDestroy
	public void shutdown() {
		client.shutdown();
	}

	/**
	 * Waits up to waitTime seconds for the lock; it lapses after leaseTime seconds.
	 */
	public static boolean tryLock(String key, long waitTime, long leaseTime) {
		return client.getLock(key).tryLockAsync(waitTime, leaseTime, TimeUnit.SECONDS, OWNERS.incrementAndGet())
				.toCompletableFuture().join();
	}

	/**
	 * Releases the lock, whoever holds it.
	 */
	public static void forceUnlock(String key) {
		client.getLock(key).forceUnlock();
	}
}
